package cn.ixderex.safesite;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.ixderex.safesite.activity.MainActivity;
import cn.ixderex.safesite.view.SearchBar;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the tool tiles and the paged search lists the way a user does: tap, type, pull, scroll.
 */
abstract class ListTestBase extends AppTestBase {

    /** Logs in, opens the main screen and taps the tool tile with this title; returns what it started. */
    protected Intent openTile(String user, String title) {
        login(user, "123456");
        Activity main = start(MainActivity.class, null);
        RecyclerView tiles = main.findViewById(R.id.rclvData);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (texts(tiles.getChildAt(i)).contains(title)) {
                tiles.getChildAt(i).performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(50);
        return activity;
    }

    protected static List<?> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rclvData);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    protected static void waitRows(Activity activity, int count) {
        waitFor(() -> rows(activity).size() == count);
        settle(50);
    }

    /** The row shown at this position, scrolled into view. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rclvData);
        list.scrollToPosition(position);
        settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and returns the intent it started, if any. */
    protected static Intent tap(Activity activity, int position) {
        row(activity, position).performClick();
        settle(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Types the keyword and presses the keyboard's search key. */
    protected static void search(Activity activity, String keyword) {
        SearchBar bar = activity.findViewById(R.id.searchBar);
        bar.edtKeyword.setText(keyword);
        bar.edtKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static void clearSearch(Activity activity) {
        activity.findViewById(R.id.btnQueryCancel).performClick();
    }

    /** Scrolls to the last row, which shows the load-more footer. */
    protected static void scrollToEnd(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rclvData);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(100);
    }

    /**
     * Drags the list down from its top far enough to refresh. The looper's clock stands still, so the header's
     * scroll animations are turned off first, as on a test device.
     */
    protected static void pull(Activity activity) {
        PtrFrameLayout frame = activity.findViewById(R.id.ptrFrame);
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.setLoadingMinTime(0);
        ((RecyclerView) activity.findViewById(R.id.rclvData)).scrollToPosition(0);
        settle(50);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}

package cn.ixderex.safesite;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import cn.ixderex.safesite.activity.MainActivity;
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

    /** Taps a row and returns the intent it started, if any. */
    protected static Intent tap(Activity activity, int position) {
        row(activity, position).performClick();
        settle(50);
        return shadowOf(activity).getNextStartedActivity();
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

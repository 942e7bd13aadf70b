package cn.ixderex.safesite.event;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import cn.ixderex.safesite.AppTestBase;
import cn.ixderex.safesite.R;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.EventProcessPersonSelectionActivity;
import cn.ixderex.safesite.data.entity.EventModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the event and inspection screens: open, tap rows, answer dialogs and pickers.
 */
abstract class ScreenSteps extends AppTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Starts the screen that the given one opened last. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static EventLstActivity events(int type) {
        return start(EventLstActivity.class, new Intent().putExtra("type", type));
    }

    /** Titles in an event list once it holds n events. */
    static List<String> titles(EventLstActivity screen, int n) {
        waitRows(screen, n);
        List<String> titles = new ArrayList<>();
        for (Object event : items(screen)) {
            titles.add(((EventModel) event).getTitle());
        }
        return titles;
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Position of the first row whose model has a property with this value. */
    static int indexOf(RecyclerView list, String value) {
        List<Object> data = items(list);
        for (int i = 0; i < data.size(); i++) {
            if (JSON.valueToTree(data.get(i)).toString().contains('"' + value + '"')) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row showing the value in the screen's list, once it has arrived. */
    static void tap(Activity screen, String value) {
        RecyclerView list = screen.findViewById(R.id.rclvData);
        waitFor(() -> indexOf(list, value) >= 0);
        row(list, indexOf(list, value)).performClick();
    }

    /** Taps the event with this title in the list and opens its details once they have loaded. */
    static EventDetailsActivity openDetails(EventLstActivity list, String title) {
        tap(list, title);
        EventDetailsActivity details = follow(list, EventDetailsActivity.class);
        waitFor(() -> shown(details, R.id.sclvRoot));
        return details;
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers 是 on the confirmation shown last. */
    static void yes() {
        press(DialogAction.POSITIVE);
    }

    static void menu(int itemId) {
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Picks persons in the picker the screen opened: one hand-over, or copies confirmed with OK. */
    static EventProcessPersonSelectionActivity pick(Activity from, String... names) {
        EventProcessPersonSelectionActivity picker = follow(from, EventProcessPersonSelectionActivity.class);
        for (String name : names) {
            tap(picker, name);
        }
        if ("选择抄送".equals(text(picker, R.id.tvToolBarTitle))) {
            shadowOf(picker).clickMenuItem(R.id.actionOK);
        }
        return picker;
    }

    /** Sets a date and time through the row's picker: the date dialog, then the time dialog, each with OK. */
    static void when(Activity screen, int rowId, int year, int month, int day, int hour, int minute) {
        click(screen, rowId);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
    }
}

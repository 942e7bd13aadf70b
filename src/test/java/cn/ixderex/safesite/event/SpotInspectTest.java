/*
 * Fills in the on-site inspection report as a user would and checks when submit becomes enabled.
 * Picking a project fills the duty unit and brings up the hand-over and copy rows. The event type,
 * times, priority, title, content, photos and a handler then enable submit, while a copy person is
 * optional. The first test follows the report into event tracking and then into the handler's
 * account, where the details show what was entered. The second test checks that changing the
 * project clears the persons picked.
 */
package cn.ixderex.safesite.event;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.EventTypeSelectionActivity;
import cn.ixderex.safesite.activity.ProjectLstActivity;
import cn.ixderex.safesite.activity.SpotInspectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpotInspectTest extends ScreenSteps {

    @Test
    public void spotReportReachesTheHandlersTodoList() throws Exception {
        login("anjian", "123456");
        SpotInspectActivity spot = start(SpotInspectActivity.class, new Intent());
        Button submit = spot.findViewById(R.id.btnSubmit);
        assertEquals("现场巡检", text(spot, R.id.tvToolBarTitle));
        assertEquals("普通", text(spot, R.id.txvPriority));
        // A fresh form fills the time in the same 16-character form as the 2030-05-06 09:30 set
        // below, and hides the hand-over row until a project is chosen.
        assertEquals(16, text(spot, R.id.txvTime).length());
        assertFalse(shown(spot, R.id.llTransfer));

        click(spot, R.id.llProject);
        ProjectLstActivity projects = follow(spot, ProjectLstActivity.class);
        tap(projects, "滨江花园二期");
        // Picking a project closes the picker and brings the name and duty unit back to the form.
        assertTrue(projects.isFinishing());
        assertEquals("滨江花园二期", text(spot, R.id.txvProject));
        assertEquals("滨江置业有限公司", text(spot, R.id.txvDuty));
        // The copy and hand-over rows appear only after the project is set, so the wait comes
        // before asserting them.
        waitFor(() -> shown(spot, R.id.llCopy));
        assertTrue(shown(spot, R.id.llTransfer));

        click(spot, R.id.llEventType);
        EventTypeSelectionActivity types = follow(spot, EventTypeSelectionActivity.class);
        assertEquals("事件类型", text(types, R.id.tvToolBarTitle));
        tap(types, "临时用电");
        assertTrue(types.isFinishing());
        assertEquals("临时用电", text(spot, R.id.txvEventType));

        // Date picker months count from 0, so 4 is May, giving 2030-05-06 09:30.
        when(spot, R.id.llTime, 2030, 4, 6, 9, 30);
        assertEquals("2030-05-06 09:30", text(spot, R.id.txvTime));
        when(spot, R.id.llDeadLine, 2030, 4, 9, 18, 0);
        assertEquals("2030-05-09 18:00", text(spot, R.id.txvDeadLine));
        click(spot, R.id.llPriority);
        menu(R.id.important);
        assertEquals("重要", text(spot, R.id.txvPriority));

        type(spot, R.id.edtTitle, "生活区电缆拖地");
        type(spot, R.id.edtContent, "生活区电缆未架空，拖地敷设");
        photos(spot);
        // Every field but the handler is set, and submit stays off.
        assertFalse(submit.isEnabled());
        click(spot, R.id.llTransfer);
        pick(spot, "陈刚");
        assertEquals("陈刚", text(spot, R.id.txvTransfer));
        assertTrue(submit.isEnabled());
        // Submit was already on before a copy person was picked, so copies are optional.
        click(spot, R.id.llCopy);
        pick(spot, "赵强");
        assertEquals("赵强", text(spot, R.id.txvCopy));
        // A title of a single space counts as empty and turns submit off again.
        type(spot, R.id.edtTitle, " ");
        assertFalse(submit.isEnabled());
        type(spot, R.id.edtTitle, "生活区电缆拖地");
        assertTrue(submit.isEnabled());

        click(spot, R.id.btnSubmit);
        waitFor(spot::isFinishing);
        assertEquals("上报成功，已移交陈刚处理", ShadowToast.getTextOfLatestToast());
        EventLstActivity track = follow(spot, EventLstActivity.class);
        assertEquals("事件跟踪", text(track, R.id.tvToolBarTitle));
        waitFor(() -> indexOf(track.findViewById(R.id.rclvData), "生活区电缆拖地") >= 0);

        // The handler finds it on his to-do list, as reported.
        login("shigong", "123456");
        // The other account opens its event list of type 1 and finds the report there; the handle
        // button at the end shows it can act on it.
        EventDetailsActivity details = openDetails(events(1), "生活区电缆拖地");
        assertEquals("临时用电", text(details, R.id.txvEventType));
        assertEquals("重要", text(details, R.id.txvPriority));
        assertEquals("2030-05-06 09:30", text(details, R.id.txvStartTime));
        assertEquals("2030-05-09 18:00", text(details, R.id.txvEndTime));
        assertEquals("生活区电缆未架空，拖地敷设", text(details, R.id.txvProblem));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.imvsProblem)).getAdapter().getItemCount());
        assertEquals("处理", text(details, R.id.btnHandle));
    }

    @Test
    public void anotherProjectClearsTheChosenPersons() throws Exception {
        login("anjian", "123456");
        SpotInspectActivity spot = start(SpotInspectActivity.class, new Intent());
        Button submit = spot.findViewById(R.id.btnSubmit);
        project(spot, "滨江花园二期");
        click(spot, R.id.llEventType);
        tap(follow(spot, EventTypeSelectionActivity.class), "临时用电");
        when(spot, R.id.llDeadLine, 2030, 4, 9, 18, 0);
        type(spot, R.id.edtTitle, "基坑临边无防护");
        type(spot, R.id.edtContent, "基坑东侧临边未设栏杆");
        photos(spot);
        click(spot, R.id.llTransfer);
        pick(spot, "陈刚");
        click(spot, R.id.llCopy);
        pick(spot, "赵强");
        assertTrue(submit.isEnabled());

        // The persons came from the first project's list, so they are not kept for the second.
        project(spot, "城南安置房A地块");
        // The persons belonged to the first project, so both rows are emptied and submit turns
        // off.
        assertEquals("", text(spot, R.id.txvTransfer));
        assertEquals("", text(spot, R.id.txvCopy));
        assertFalse(submit.isEnabled());
        click(spot, R.id.llTransfer);
        // Picking only a handler from the new project enables submit again.
        pick(spot, "刘洋");
        assertTrue(submit.isEnabled());
    }

    /**
     * Waiting for the hand-over row makes each project switch finish before the next step starts.
     */
    private static void project(SpotInspectActivity spot, String name) {
        click(spot, R.id.llProject);
        tap(follow(spot, ProjectLstActivity.class), name);
        waitFor(() -> shown(spot, R.id.llTransfer));
    }
}

/*
 * Runs the event workflow through its screens against the stub backend, using the helpers of
 * ScreenSteps. It covers the three event lists with project filter, search and paging, the details
 * screen, approval with hand-over and copies, rejection back or upward, closing when nobody is
 * next, and handling with photos. Each step logs in as the account whose role acts on it. Later
 * steps read server state the earlier ones changed, so the order of steps within a test matters.
 * Screens are chained by following the activity the previous one launched.
 */
package cn.ixderex.safesite.event;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.obrovio.common.activity.PicturePagerActivity;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.util.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.activity.EventCheckingActivity;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.activity.EventHandlingActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.EventProcessPersonSelectionActivity;
import cn.ixderex.safesite.activity.ProjectLstActivity;
import cn.ixderex.safesite.data.entity.EventModel;
import cn.ixderex.safesite.data.entity.request.RequestAddEvent;
import cn.ixderex.safesite.data.net.IEventService;
import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventFlowTest extends ScreenSteps {

    @Test
    public void listsByTypeWithProjectFilterSearchAndPaging() throws Exception {
        login("admin", "123456");
        // The list type picks the title: 1 gives 事件待办, 3 gives 历史事件 and 2 gives 事件跟踪, as on the
        // main-screen tiles.
        EventLstActivity todo = events(1);
        assertEquals("事件待办", text(todo, R.id.tvToolBarTitle));
        assertEquals(Arrays.asList("基坑边堆载超限", "动火作业无审批"), titles(todo, 2));
        assertEquals("办理", text(row(todo.findViewById(R.id.rclvData), 0), R.id.btnAction));
        EventLstActivity history = events(3);
        assertEquals("历史事件", text(history, R.id.tvToolBarTitle));
        assertEquals(3, titles(history, 3).size());
        assertEquals("查看", text(row(history.findViewById(R.id.rclvData), 0), R.id.btnAction));

        // Ten more open events make 17: one page of 16, then one more on load-more.
        for (int i = 1; i <= 10; i++) {
            // Each event is posted as a JSON data part. i % 9 + 1 keeps the day a single digit
            // from 1 to 9, so i = 9 gives 1 and i = 10 gives 2.
            String data = JsonUtils.model2Json(new RequestAddEvent("", "巡查记录" + i, "p1", "t8", 1, "",
                    "2020-01-0" + (i % 9 + 1) + " 08:00", "2020-02-01 08:00", "例行巡查", "u4", 1));
            // blockingFirst waits for each add, so all ten exist before the tracking list loads.
            new BasicService<>(IEventService.class).method()
                    .add(new MultipartBody.Part[]{MultipartBody.Part.createFormData("data", data)}).blockingFirst();
        }
        EventLstActivity track = events(2);
        assertEquals("事件跟踪", text(track, R.id.tvToolBarTitle));
        RecyclerView list = track.findViewById(R.id.rclvData);
        titles(track, 16);
        // Cards differ in background colour by event, yellow for one and white for another.
        assertEquals(Color.YELLOW, ((CardView) row(list, indexOf(list, "配电箱未上锁")))
                .getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((CardView) row(list, indexOf(list, "3号楼临边防护缺失")))
                .getCardBackgroundColor().getDefaultColor());
        row(list, 16); // the footer asks for page 2
        titles(track, 17);
        row(list, 17); // a short page ended the paging
        settle(300);
        // After the short second page no further page is requested, so the count stays at 17.
        assertEquals(17, items(track).size());

        // Project filter through the picker, then back to all projects.
        click(track, R.id.txvProject);
        // The project picker returns its choice to the tracking list, which shows the project name
        // and narrows to that project's two events.
        ProjectLstActivity picker = follow(track, ProjectLstActivity.class);
        tap(picker, "地铁5号线12标");
        assertEquals("地铁5号线12标", text(track, R.id.txvProject));
        assertEquals(Arrays.asList("盾构井吊装无专人指挥", "动火作业无审批"), titles(track, 2));
        click(track, R.id.txvProject);
        RecyclerView projects = follow(track, ProjectLstActivity.class).findViewById(R.id.rclvData);
        waitFor(() -> items(projects).size() > 1);
        // Row 0 of the picker is the all-projects entry. Choosing it empties the filter text and
        // brings back the full first page of 16.
        assertEquals("全部项目", text(row(projects, 0), R.id.txvTitle));
        row(projects, 0).performClick();
        assertEquals("", text(track, R.id.txvProject));
        titles(track, 16);

        // Search and clearing it.
        search(track, "基坑");
        assertEquals(Collections.singletonList("基坑边堆载超限"), titles(track, 1));
        clearSearch(track);
        titles(track, 16);

        // A card opens its details.
        row(list, 0).performClick();
        // The details intent carries the first item's event id under the extra "id".
        assertEquals(((EventModel) items(track).get(0)).getEventId(),
                shadowOf(track).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void detailsThenApprovalHandsOverWithCopies() {
        login("jianli", "123456");
        EventLstActivity todo = events(1);
        titles(todo, 1);
        EventDetailsActivity details = openDetails(todo, "脚手架连墙件缺失");
        assertEquals("脚手架连墙件缺失", text(details, R.id.txvTitle));
        assertEquals("滨江花园二期", text(details, R.id.txvProject));
        assertEquals("2号楼外架", text(details, R.id.txvArea));
        assertEquals("滨江置业有限公司", text(details, R.id.txvUnit));
        assertEquals("高处坠落", text(details, R.id.txvEventType));
        assertEquals("普通", text(details, R.id.txvPriority));
        assertEquals("2号楼外架连墙件缺失多处", text(details, R.id.txvProblem));
        assertEquals("已补设连墙件并复查", text(details, R.id.txvExpectation));
        // The order number is checked only for its prefix, and the end time must sort after the
        // start time as text.
        assertTrue(text(details, R.id.txvOrderNo).startsWith("SJ"));
        assertTrue(text(details, R.id.txvEndTime).compareTo(text(details, R.id.txvStartTime)) > 0);
        // The handled section is shown because this event already has a rectification.
        assertTrue(shown(details, R.id.llHandled));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.imvsProblem)).getAdapter().getItemCount());
        // The examine history lists the report first, then the rectification.
        RecyclerView history = details.findViewById(R.id.rclvExamine);
        assertEquals("李明", text(row(history, 0), R.id.txvName));
        assertEquals("上报事件", text(row(history, 0), R.id.txvContent));
        assertEquals("已整改：已补设连墙件并复查", text(row(history, 1), R.id.txvContent));

        // Tapping the handled photo opens the picture pager with that photo's URL and a single
        // page.
        row(details.findViewById(R.id.imvHandled), 0).performClick();
        PicturePagerActivity pager = follow(details, PicturePagerActivity.class);
        assertTrue(pager.getIntent().getStringArrayListExtra("photoList").get(0).endsWith("/files/event3h.png"));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());

        assertEquals("审批", text(details, R.id.btnHandle));
        click(details, R.id.btnHandle);
        EventCheckingActivity checking = follow(details, EventCheckingActivity.class);
        waitFor(() -> shown(checking, R.id.llCopy));
        assertEquals("通过", text(checking, R.id.btnYes));
        // Choosing a transferee closes the picker and fills the field. The yes button stays
        // disabled until a comment is typed.
        click(checking, R.id.llTransfer);
        EventProcessPersonSelectionActivity picker = pick(checking, "李明");
        assertEquals("选择移交", text(picker, R.id.tvToolBarTitle));
        assertTrue(picker.isFinishing());
        assertEquals("李明", text(checking, R.id.txvTransfer));
        assertFalse(checking.findViewById(R.id.btnYes).isEnabled());
        type(checking, R.id.edtContent, "整改到位");
        assertTrue(checking.findViewById(R.id.btnYes).isEnabled());

        click(checking, R.id.llCopy);
        // Picking a name again toggles it off, so the name chosen twice ends unselected and the
        // other two are joined by a comma.
        picker = pick(checking, "王建国", "陈刚", "周涛", "王建国");
        assertEquals("陈刚,周涛", text(checking, R.id.txvCopy));
        click(checking, R.id.llCopy);
        // Reopening the copy picker must show the kept selection checked and the toggled-off name
        // unchecked.
        picker = follow(checking, EventProcessPersonSelectionActivity.class);
        RecyclerView persons = picker.findViewById(R.id.rclvData);
        assertTrue(((CheckBox) row(persons, indexOf(persons, "陈刚")).findViewById(R.id.chbxSelection)).isChecked());
        assertFalse(((CheckBox) row(persons, indexOf(persons, "王建国")).findViewById(R.id.chbxSelection)).isChecked());

        click(checking, R.id.btnYes);
        assertEquals("确定通过事件审批吗？", dialog().getContentView().getText().toString());
        // Confirming submits the approval. The checking screen finishes, and the toast names the
        // transferee.
        yes();
        waitFor(checking::isFinishing);
        assertEquals("审批通过，已移交李明", ShadowToast.getTextOfLatestToast());
        // EventDealBus refreshes the open list and details.
        waitFor(() -> items(todo).isEmpty());
        // The details no longer offer handling, and the history gains the approval with its
        // comment as the third row.
        waitFor(() -> !shown(details, R.id.flHandle));
        assertEquals("审批通过：整改到位", text(row(history, 2), R.id.txvContent));

        login("anjian", "123456");
        assertTrue(titles(events(1), 2).contains("脚手架连墙件缺失"));
    }

    /** Logs in and opens the event's details once they offer to handle it. */
    private static EventDetailsActivity detailsToHandle(String user, String eventId) {
        // The handle bar appears only once the details have loaded and offer this user an action,
        // so callers can click btnHandle right after.
        login(user, "123456");
        EventDetailsActivity details = start(EventDetailsActivity.class, new Intent().putExtra("id", eventId));
        waitFor(() -> shown(details, R.id.flHandle));
        return details;
    }

    private EventCheckingActivity checking(String user, String eventId) {
        EventDetailsActivity details = detailsToHandle(user, eventId);
        click(details, R.id.btnHandle);
        EventCheckingActivity checking = follow(details, EventCheckingActivity.class);
        // Waits for either the copy row, shown when there is a next step, or the yes button
        // reading 已阅, used when nobody is next.
        waitFor(() -> shown(checking, R.id.llCopy) || "已阅".equals(text(checking, R.id.btnYes)));
        return checking;
    }

    @Test
    public void rejectBackOrToTheBossAndReadWhenNobodyIsNext() {
        EventCheckingActivity checking = checking("anjian", "e4");
        type(checking, R.id.edtContent, "屡次违规");
        // The no button opens a menu: sendBoss passes the event up for penalty and sendBack
        // returns it to the worker, each with its own confirmation text.
        click(checking, R.id.btnNo);
        menu(R.id.sendBoss);
        assertEquals("确定不通过？并提交给副站长进行处罚。", dialog().getContentView().getText().toString());
        yes();
        waitFor(checking::isFinishing);
        assertEquals("已提交副站长处罚", ShadowToast.getTextOfLatestToast());

        EventCheckingActivity back = checking("jianli", "e3");
        type(back, R.id.edtContent, "连墙件间距不足");
        click(back, R.id.btnNo);
        menu(R.id.sendBack);
        assertEquals("确定不通过？并退回给施工员重新处理。", dialog().getContentView().getText().toString());
        yes();
        waitFor(back::isFinishing);
        assertEquals("已退回施工员重新处理", ShadowToast.getTextOfLatestToast());

        // With nobody next, only the yes button remains; it is enabled once a comment is typed,
        // and confirming closes the event.
        EventCheckingActivity read = checking("admin", "e5");
        assertFalse(shown(read, R.id.btnNo));
        assertFalse(shown(read, R.id.llTransfer));
        assertFalse(read.findViewById(R.id.btnYes).isEnabled());
        type(read, R.id.edtContent, "同意");
        assertTrue(read.findViewById(R.id.btnYes).isEnabled());
        click(read, R.id.btnYes);
        yes();
        waitFor(read::isFinishing);
        assertEquals("审批完成，事件已办结", ShadowToast.getTextOfLatestToast());

        // The events moved on: e4 waits for the boss, e5 is closed, e3 is back with the worker.
        assertEquals(Arrays.asList("盾构井吊装无专人指挥", "动火作业无审批"), titles(events(1), 2));
        // The closed e5 brings the history list to four items.
        assertTrue(titles(events(3), 4).contains("基坑边堆载超限"));
        login("shigong", "123456");
        assertTrue(titles(events(1), 3).contains("脚手架连墙件缺失"));
    }

    @Test
    public void handlingSendsExplanationPhotosAndNextApprover() throws Exception {
        // e1 has not been handled yet, so the handled section is hidden and the button reads 处理.
        EventDetailsActivity details = detailsToHandle("shigong", "e1");
        assertFalse(shown(details, R.id.llHandled));
        assertEquals("处理", text(details, R.id.btnHandle));
        click(details, R.id.btnHandle);
        EventHandlingActivity handling = follow(details, EventHandlingActivity.class);
        // Submitting needs a non-blank explanation, a next approver and photos; the checks below
        // add these one at a time.
        assertFalse(handling.findViewById(R.id.btnSubmit).isEnabled());

        type(handling, R.id.edtContent, "已设防护栏杆");
        click(handling, R.id.llTransfer);
        pick(handling, "赵强");
        assertEquals("赵强", text(handling, R.id.txvTransfer));
        // Choosing the next approver reveals the copy row.
        assertTrue(shown(handling, R.id.llCopy));
        assertFalse(handling.findViewById(R.id.btnSubmit).isEnabled());
        photos(handling);
        assertTrue(handling.findViewById(R.id.btnSubmit).isEnabled());
        // Whitespace counts as empty, so two spaces disable submit again.
        type(handling, R.id.edtContent, "  ");
        assertFalse(handling.findViewById(R.id.btnSubmit).isEnabled());
        type(handling, R.id.edtContent, "已设防护栏杆");

        click(handling, R.id.btnSubmit);
        assertEquals("确定提交处理？", dialog().getContentView().getText().toString());
        yes();
        waitFor(handling::isFinishing);
        assertEquals("提交成功，已移交赵强审批", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !shown(details, R.id.flHandle));
        // After submitting, the details show the explanation and the two uploaded photos.
        assertEquals("已设防护栏杆", text(details, R.id.txvExpectation));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.imvHandled)).getAdapter().getItemCount());
    }
}

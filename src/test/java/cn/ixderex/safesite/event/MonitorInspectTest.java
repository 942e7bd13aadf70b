/*
 * Drives the live camera inspection screen under Robolectric as a user would. It reaches the
 * screen from the main tile, switches camera and quality, presses the PTZ buttons, goes full
 * screen and back, takes captures and reports one of them as an event that then shows in event
 * tracking. The second test covers three failure paths: a live view that fails until the VMS login
 * is made, a capture that fails without it, and a switch to a project without cameras that drops
 * the captures after a confirmation. Both tests reach the monitor through the monitor helper,
 * which keeps the ActivityController so rotate can deliver orientation changes. The @Before method
 * clears any VMS session so each test starts from the same state.
 */
package cn.ixderex.safesite.event;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.obrovio.common.activity.PicturePagerActivity;
import com.obrovio.common.data.persistent.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.SafeSiteApplication;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.EventTypeSelectionActivity;
import cn.ixderex.safesite.activity.MainActivity;
import cn.ixderex.safesite.activity.MonitorInspectActivity;
import cn.ixderex.safesite.activity.MonitorInspectCompletionActivity;
import cn.ixderex.safesite.activity.ProjectLstActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorInspectTest extends ScreenSteps {

    /** Opens the camera projects and the monitor on the first project. */
    private static ActivityController<MonitorInspectActivity> monitor(ProjectLstActivity projects) {
        // The list must have been opened with type 1: the main tile sets it in the first test and
        // the second test puts it in the intent itself, and any other value fails here before the
        // rows are awaited.
        assertEquals(1, projects.getIntent().getIntExtra("type", 0));
        // Checks that all six projects arrive, beyond the wait that tap makes for its own row.
        waitRows(projects, 6);
        tap(projects, "滨江花园二期");
        // getNextStartedActivity takes the intent off the list of started activities, so a later
        // follow on the project screen cannot see it again.
        Intent next = shadowOf(projects).getNextStartedActivity();
        assertEquals(MonitorInspectActivity.class.getName(), next.getComponent().getClassName());
        // Built through a controller rather than start because rotate needs the controller; setup
        // runs the screen up to resumed and visible.
        ActivityController<MonitorInspectActivity> controller = Robolectric.buildActivity(MonitorInspectActivity.class, next).setup();
        // The first camera's name shows only once the camera list has loaded, so callers get a
        // screen with its cameras in place.
        waitFor(() -> "1号塔吊".equals(text(controller.get(), R.id.txvCamera)));
        return controller;
    }

    private static void rotate(ActivityController<MonitorInspectActivity> controller, int orientation) {
        // Copies the screen's current configuration so that only the orientation differs.
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        // Requesting an orientation only records it under Robolectric, so the test sends the
        // matching configuration change itself after each request.
        controller.configurationChange(config);
    }

    /** Answers the VMS stand-in has queued on the main looper, where a PTZ command is answered. */
    private static int sdkAnswers() throws Exception {
        // MessageQueue keeps pending messages as a private linked list, with mMessages as its head
        // and each Message pointing on through next.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int count = 0;
        // Walking the list reads the messages without running them, so only answers still waiting
        // are counted.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Inner and anonymous classes of VMSNetSDK have names that begin with its own, so the
            // prefix catches the runnables the SDK posts and skips other posted work.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(VMSNetSDK.class.getName())) {
                count++;
            }
        }
        return count;
    }

    /** Each test starts without a VMS session, which an earlier test may have left in the SDK. */
    @Before
    public void noVmsSession() {
        // The result goes to a listener with nothing overridden and is not checked; only the
        // effect on the SDK's session matters.
        VMSNetSDK.getInstance().login(null, null, null, new OnVMSNetSDKBusiness());
    }

    @Test
    public void cameraInspectionReportsTheCaptures() throws Exception {
        login("anjian", "123456");
        MainActivity main = start(MainActivity.class, new Intent());
        // Gives the main screen's tile list time to fill before it is searched.
        settle(100);
        // indexOf turns each tile model into JSON and looks for the quoted value, so only a
        // property equal to SafeSiteNowMonitoring matches, not one that merely contains it.
        row(main.findViewById(R.id.rclvData), indexOf(main.findViewById(R.id.rclvData), "SafeSiteNowMonitoring")).performClick();
        ActivityController<MonitorInspectActivity> controller = monitor(follow(main, ProjectLstActivity.class));
        MonitorInspectActivity monitor = controller.get();
        assertEquals("实时监控", text(monitor, R.id.tvToolBarTitle));
        assertTrue(shown(monitor, R.id.llCameraSelection));
        // A hidden refresh button after loading shows that the live view started; the second test
        // sees it shown when the stream fails.
        waitFor(() -> !shown(monitor, R.id.pbLoading));
        assertFalse(shown(monitor, R.id.btnRefresh));

        click(monitor, R.id.llCameraSelection);
        // The camera chooser opens as a PopupWindow whose content is the ListView of cameras,
        // three for this project.
        ListView cameras = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, cameras.getAdapter().getCount());
        cameras.performItemClick(null, 1, 1);
        assertEquals("东大门", text(monitor, R.id.txvCamera));
        // Standard definition is the starting quality; picking the high item in the popup menu
        // shows high definition and stores 1 under monitor_quality.
        assertEquals("标清", text(monitor, R.id.btnQuality));
        click(monitor, R.id.btnQuality);
        menu(R.id.high);
        assertEquals("高清", text(monitor, R.id.btnQuality));
        // The default of 3 differs from the expected 1, so a preference that was never written
        // fails here.
        assertEquals(1, UserPreferences.getInt("monitor_quality", 3));
        // The test waits for loading again after the quality change and expects no error.
        waitFor(() -> !shown(monitor, R.id.pbLoading));
        assertFalse(shown(monitor, R.id.btnRefresh));

        // Each PTZ button sends START on press and STOP on release.
        settle(50);
        // Four buttons, each given a press and a release at the same instant: two commands per
        // button, hence the eight answers expected.
        for (int id : new int[]{R.id.btnCameraUp, R.id.btnCameraDown, R.id.btnCameraLeft, R.id.btnCameraRight}) {
            long now = SystemClock.uptimeMillis();
            // The arguments are down time, event time, action, x, y and meta state.
            monitor.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            monitor.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals(8, sdkAnswers());
        settle(50);

        click(monitor, R.id.btnFullScreen);
        // Full screen only requests landscape; rotate then delivers it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, monitor.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertFalse(shown(monitor, R.id.toolbar));
        assertFalse(shown(monitor, R.id.sclvAction));
        assertTrue(shown(monitor, R.id.btnExitFullScreen));
        assertTrue((monitor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back in full screen leaves the screen open and asks for portrait instead of closing it.
        monitor.onBackPressed();
        assertFalse(monitor.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, monitor.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertTrue(shown(monitor, R.id.toolbar));
        assertTrue(shown(monitor, R.id.sclvAction));

        RecyclerView captures = monitor.findViewById(R.id.rclvCapture);
        // Submit is disabled until at least one capture exists.
        assertFalse(monitor.findViewById(R.id.btnSubmit).isEnabled());
        // The capture tile sits last in the list and each capture is inserted before it. Clicking
        // row 0, the tile, gives [A, tile]; row 1 is then the tile again and gives [A, B, tile],
        // three items.
        row(captures, 0).performClick();
        row(captures, 1).performClick();
        assertEquals(3, captures.getAdapter().getItemCount());
        assertTrue(monitor.findViewById(R.id.btnSubmit).isEnabled());
        // Row 1 is now capture B, so the picture pager opens with the captures as local file
        // paths, at position 1.
        row(captures, 1).performClick();
        PicturePagerActivity pager = follow(monitor, PicturePagerActivity.class);
        assertTrue(pager.getIntent().getBooleanExtra("isUriLocal", false));
        ArrayList<String> shots = pager.getIntent().getStringArrayListExtra("photoList");
        // shots holds A and B in list order, so shots.get(1) is B's file, and a non-empty file
        // shows the capture was written.
        assertTrue(new File(shots.get(1)).length() > 0);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        // Deleting A through its delete icon leaves [B, tile].
        row(captures, 0).findViewById(R.id.imvDelete).performClick();
        assertEquals(2, captures.getAdapter().getItemCount());

        click(monitor, R.id.btnSubmit);
        MonitorInspectCompletionActivity completion = follow(monitor, MonitorInspectCompletionActivity.class);
        // Only B reaches the report form, which is shots.subList(1, 2).
        assertEquals(shots.subList(1, 2), completion.getIntent().getStringArrayListExtra("shot_images"));
        assertEquals("滨江花园二期", text(completion, R.id.txvProject));
        assertEquals("滨江置业有限公司", text(completion, R.id.txvDuty));
        assertEquals(1, ((RecyclerView) completion.findViewById(R.id.imvCollection)).getAdapter().getItemCount());
        // The hand-over row is waited for before the form is filled in.
        waitFor(() -> shown(completion, R.id.llTransfer));
        type(completion, R.id.edtTitle, "塔吊附近人员未戴安全帽");
        type(completion, R.id.edtContent, "监控发现塔吊作业区人员未戴安全帽");
        click(completion, R.id.llEventType);
        tap(follow(completion, EventTypeSelectionActivity.class), "物体打击");
        // Date picker months count from 0, so this sets the deadline to 10 January 2030, 17:00.
        when(completion, R.id.llDeadLine, 2030, 0, 10, 17, 0);
        // With title, content, type and deadline set, submit still needs a handler.
        assertFalse(completion.findViewById(R.id.btnSubmit).isEnabled());
        click(completion, R.id.llTransfer);
        pick(completion, "陈刚");
        assertTrue(completion.findViewById(R.id.btnSubmit).isEnabled());
        click(completion, R.id.btnSubmit);
        // Submitting closes the report form and the monitor screen with it, and the toast names
        // the handler.
        waitFor(completion::isFinishing);
        assertEquals("上报成功，已移交陈刚处理", ShadowToast.getTextOfLatestToast());
        assertTrue(monitor.isFinishing());

        // The report form then opened event tracking, where the new event is found by title with
        // its type and its one picture.
        EventLstActivity track = follow(completion, EventLstActivity.class);
        assertEquals("事件跟踪", text(track, R.id.tvToolBarTitle));
        EventDetailsActivity details = openDetails(track, "塔吊附近人员未戴安全帽");
        assertEquals("物体打击", text(details, R.id.txvEventType));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.imvsProblem)).getAdapter().getItemCount());
    }

    @Test
    public void failedLiveViewCaptureAndProjectWithoutCameras() {
        login("anjian", "123456");
        // Here the project list is opened directly, with the type 1 that monitor checks.
        MonitorInspectActivity monitor = monitor(start(ProjectLstActivity.class, new Intent().putExtra("type", 1))).get();
        // Without a VMS session the live view fails, so refresh shows and the error toast appears.
        waitFor(() -> shown(monitor, R.id.btnRefresh));
        assertEquals("监控错误", ShadowToast.getTextOfLatestToast());
        RecyclerView captures = monitor.findViewById(R.id.rclvCapture);
        // Capturing without a live view fails with a toast and adds no row, so only the tile
        // remains and submit stays off.
        row(captures, 0).performClick();
        assertEquals("抓拍失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, captures.getAdapter().getItemCount());
        assertFalse(monitor.findViewById(R.id.btnSubmit).isEnabled());

        // Logged in to the VMS as the tool tile does, the refresh button brings the live view.
        ((SafeSiteApplication) RuntimeEnvironment.getApplication()).loginHitAccount();
        // Gives the login's answer time to arrive before refresh is pressed.
        settle(300);
        click(monitor, R.id.btnRefresh);
        waitFor(() -> !shown(monitor, R.id.pbLoading));
        assertFalse(shown(monitor, R.id.btnRefresh));
        // With the live view up, the same click on the tile now adds a capture, making two rows.
        row(captures, 0).performClick();
        assertEquals(2, captures.getAdapter().getItemCount());

        // Another project through the toolbar: the captures go after a confirmation, and 下一步 with them; it has no camera.
        assertEquals("滨江花园二期", ((Toolbar) monitor.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle());
        // The first toolbar item, titled with the current project, opens the project picker.
        shadowOf(monitor).clickMenuItem(R.id.project);
        ProjectLstActivity picker = follow(monitor, ProjectLstActivity.class);
        tap(picker, "第一人民医院门诊楼");
        // With a capture present, choosing another project asks whether to drop the captures, and
        // yes confirms.
        assertEquals("是否放弃当前抓取的图片，切换到新的项目？", dialog().getContentView().getText().toString());
        yes();
        // The new project has no camera: its toast is waited for, the camera chooser is hidden,
        // the captures are gone down to the tile and submit is off.
        waitFor(() -> "无监控摄像头".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(monitor, R.id.llCameraSelection));
        assertEquals(1, captures.getAdapter().getItemCount());
        assertFalse(monitor.findViewById(R.id.btnSubmit).isEnabled());
        // The title is not the text the row was found by: indexOf matched a property equal to the
        // longer name, while the menu shows a shorter one.
        assertEquals("第一人民医院", ((Toolbar) monitor.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle());
    }
}

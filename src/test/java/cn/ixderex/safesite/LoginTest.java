/*
 * Covers how the app starts and signs users in, asserting on the intents the app starts, which
 * started() returns. Tests start the next screen themselves when they need it. LoginActivity hands
 * off to MainActivity when a user is already set, and password and WeChat logins fill the shared
 * current user. A WeChat code with no bound account leads to BindAccountActivity. The update
 * dialog can be followed or dismissed. The tapped helper sends a JPush notification-open broadcast
 * carrying a type and an id, and returns the screen the app routes it to.
 */
package cn.ixderex.safesite;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrovio.common.GlobalData;
import com.obrovio.common.data.persistent.UserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import cn.ixderex.safesite.activity.BindAccountActivity;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.FileLstActivity;
import cn.ixderex.safesite.activity.LoginActivity;
import cn.ixderex.safesite.activity.MainActivity;
import cn.ixderex.safesite.activity.NoticeLstActivity;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch routing, password and WeChat login, binding an account, the update offer and push taps. */
public class LoginTest extends AppTestBase {

    @Test
    public void launchOpensLoginWithoutUserAndMainWithOne() {
        LoginActivity login = start(LoginActivity.class, null);
        assertFalse(login.isFinishing());
        // With no user in GlobalData the login screen stays open and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login("shigong", "123456");
        // With a user set, the login screen finishes at once; MainActivity is started from the
        // intent it issued and comes up with the tool tab selected.
        login = start(LoginActivity.class, null);
        assertTrue(login.isFinishing());
        MainActivity main = start(MainActivity.class, started());
        assertTrue(main.findViewById(R.id.clTool).isSelected());
        // A worker's account carries five tool modules.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rclvData)).getAdapter().getItemCount());
    }

    @Test
    public void passwordLoginOpensMainScreen() {
        LoginActivity login = start(LoginActivity.class, null);
        // Submit enables once both fields have text, even with a five-character password.
        assertFalse(login.findViewById(R.id.btnSubmit).isEnabled());
        type(login, R.id.edtUserName, "admin");
        assertFalse(login.findViewById(R.id.btnSubmit).isEnabled());
        type(login, R.id.edtPwd, "12345");
        assertTrue(login.findViewById(R.id.btnSubmit).isEnabled());

        click(login, R.id.btnSubmit);
        // The server rejects the wrong password, so the toast is awaited and no user is stored.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GlobalData.getInstance().isLogin());

        type(login, R.id.edtPwd, "123456");
        click(login, R.id.btnSubmit);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("admin", UserPreferences.getString("login_account", ""));
        assertEquals("王建国", GlobalData.getInstance().getCurrentUser().getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void boundWechatLogsInToMainScreen() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btnLoginWechat);
        // Without the WeChat package the button only toasts; once it is installed the button opens
        // WeChat, and the auth code of a bound account logs straight in.
        assertEquals("你还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        installWeChat();
        click(login, R.id.btnLoginWechat);
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        wechatResponds("wx-anjian");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("李明", GlobalData.getInstance().getCurrentUser().getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void unboundWechatIsBoundToTheAccountLoggedIn() {
        LoginActivity login = start(LoginActivity.class, null);
        // A forgotten password opens the same screen, without a WeChat identity.
        click(login, R.id.btnForgetPwd);
        Intent forgotten = started();
        assertEquals(BindAccountActivity.class.getName(), forgotten.getComponent().getClassName());
        assertFalse(forgotten.hasExtra("thirdToken"));

        // An auth reply for a code with no bound account leads to BindAccountActivity with a
        // thirdToken extra; submitting credentials there binds WeChat to that account and opens
        // main.
        wechatResponds("wx-newcomer");
        Intent bind = started();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        assertNotNull(bind.getStringExtra("thirdToken"));
        BindAccountActivity screen = start(BindAccountActivity.class, bind);
        type(screen, R.id.edtUserName, "admin");
        type(screen, R.id.edtPwd, "123456");
        click(screen, R.id.btnSubmit);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(GlobalData.getInstance().getCurrentUser().getThirdBindStatus().isWeixin());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateIsFetchedOrIgnored() throws Exception {
        // A login screen started with no intent checks for updates; the offer's positive button
        // starts an ACTION_VIEW intent for the download URL.
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        press(DialogAction.POSITIVE);
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The URL is fetched, and the first line of its body is compared with the offered version.
        try (Scanner apk = new Scanner(new URL(download.getDataString()).openStream(), "UTF-8")) {
            assertEquals("safesite 1.1.0", apk.nextLine());
        }

        login("admin", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // After NEGATIVE, a second MainActivity shows no new dialog within two seconds: the latest
        // dialog is still the dismissed one.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog ignored = ShadowDialog.getLatestDialog();
        press(DialogAction.NEGATIVE);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(2000);
        assertSame(ignored, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushTapsOpenTheirScreens() throws Exception {
        // Before login, both a notice tap and an update tap open LoginActivity.
        assertEquals(LoginActivity.class.getName(), tapped("notice", "n1").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapped("appupdate", "").getComponent().getClassName());

        login("admin", "123456");
        // The registration broadcast stores the push alias, u1 for this user, in the jpush shared
        // preferences.
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_REGISTRATION_ID));
        settle(0);
        assertEquals("u1", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", ""));

        // A notice tap with an id passes it on as notice_id, and with an empty id opens the notice
        // list; event taps behave alike with an id extra, and file taps open the file list.
        assertEquals("n1", tapped("notice", "n1").getStringExtra("notice_id"));
        assertEquals(NoticeLstActivity.class.getName(), tapped("notice", "").getComponent().getClassName());
        Intent event = tapped("event", "e1");
        assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("e1", event.getStringExtra("id"));
        assertEquals(EventLstActivity.class.getName(), tapped("event", "").getComponent().getClassName());
        assertEquals(FileLstActivity.class.getName(), tapped("file", "").getComponent().getClassName());

        // An update push brings the main screen forward and has it offer the update again.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        // An update tap after login targets MainActivity, which then shows a dialog other than the
        // first.
        assertEquals(MainActivity.class.getName(), tapped("appupdate", "").getComponent().getClassName());
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
    }

    private static Intent push(String action) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The broadcast is limited to the app's package and also carries the package name as its
        // category.
        return new Intent(action).setPackage(pkg).addCategory(pkg);
    }

    /** The push service reports a tap on a notification of this type and id; returns the screen opened. */
    private static Intent tapped(String type, String id) throws Exception {
        // info is nested as a JSON string inside the extra, not as an object; an empty id is what
        // the list-screen cases send.
        String extra = new JSONObject().put("type", type).put("info", new JSONObject().put("id", id).toString()).toString();
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // started() waits up to ten seconds, so a tap that starts no activity fails the test with
        // a timeout.
        return started();
    }
}

/*
 * Drives the account screens against the BackendServer that AppTestBase starts for each test. Each
 * test logs a seeded user in through the app's network layer, starts a screen, then types or
 * clicks. It then waits on the main looper until a toast, a view's text or the shared current user
 * in GlobalData shows the server's reply. The edit helper drives the input-dialog rows of the user
 * info screen. The feedback test reads the server's private db field to check what was stored.
 */
package cn.ixderex.safesite;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.obrovio.common.GlobalData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.ixderex.safesite.activity.FeedbackActivity;
import cn.ixderex.safesite.activity.ModifyPwdActivity;
import cn.ixderex.safesite.activity.UserInfoActivity;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Change password, user info with the avatar, WeChat bind and unbind, and feedback. */
public class AccountTest extends AppTestBase {

    @Test
    public void passwordChangeNeedsMatchingPasswords() {
        login("admin", "123456");
        ModifyPwdActivity screen = start(ModifyPwdActivity.class, null);
        type(screen, R.id.edtOldPassword, "123456");
        type(screen, R.id.edtNewPassword, "abcdef");
        type(screen, R.id.edtEnsure, "abcdeg");
        click(screen, R.id.btnSubmit);
        // The mismatch is caught without a request: the toast is there right after the click, the
        // new-password field is emptied and submit becomes disabled.
        assertEquals("两次输入密码不匹配", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.edtNewPassword));
        assertFalse(screen.findViewById(R.id.btnSubmit).isEnabled());

        type(screen, R.id.edtNewPassword, "abcdef");
        type(screen, R.id.edtEnsure, "abcdef");
        click(screen, R.id.btnSubmit);
        waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in again with the new password checks that the server kept the change.
        login("admin", "abcdef");
    }

    /** Opens the row's input dialog, types the text, presses the keyboard's action key and confirms. */
    private static void edit(Activity screen, int row, String text) {
        click(screen, row);
        EditText field = ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        press(DialogAction.POSITIVE);
    }

    @Test
    public void userInfoEditsNamePhoneAndEmail() {
        login("admin", "123456");
        UserInfoActivity screen = start(UserInfoActivity.class, null);
        assertEquals("王建国", text(screen, R.id.txvName));
        assertEquals("13800000001", text(screen, R.id.txvPhone));
        assertEquals("wangjg@example.com", text(screen, R.id.txvEmail));

        edit(screen, R.id.llName, "王建华");
        // The name change is awaited on the shared current user, while the phone and email changes
        // are awaited on the row texts.
        waitFor(() -> "王建华".equals(GlobalData.getInstance().getCurrentUser().getName()));
        edit(screen, R.id.llPhone, "13912345678");
        waitFor(() -> "13912345678".equals(text(screen, R.id.txvPhone)));
        edit(screen, R.id.llEmail, "wjh.example.com");
        // The toast is asserted without waiting, so an address without @ is rejected on the main
        // thread before any reply could arrive.
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        edit(screen, R.id.llEmail, "wjh@example.com");
        waitFor(() -> "wjh@example.com".equals(text(screen, R.id.txvEmail)));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        login("admin", "123456");
        // The gallery photo and permissions are set up before the screen starts, so one click on
        // the avatar row runs the whole pick, crop and upload.
        photosInGallery(1);
        UserInfoActivity screen = start(UserInfoActivity.class, null);
        click(screen, R.id.llAvatar);
        // The server keeps the upload under a new name, which the refreshed user carries.
        waitFor(() -> GlobalData.getInstance().getCurrentUser().getLogo().startsWith(server.baseUrl() + "files/up"));
    }

    @Test
    public void wechatIsUnboundAndBoundAgain() {
        login("anjian", "123456");
        UserInfoActivity screen = start(UserInfoActivity.class, null);
        // This account starts out bound; confirming the dialog unbinds it and empties the row
        // text.
        assertEquals("已绑定", text(screen, R.id.txvWechat));
        click(screen, R.id.llWechat);
        press(DialogAction.POSITIVE);
        waitFor(() -> text(screen, R.id.txvWechat).isEmpty());

        click(screen, R.id.llWechat);
        press(DialogAction.POSITIVE);
        // The second attempt only toasts, because WeChat's package is not installed yet.
        assertEquals("你还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(screen, R.id.llWechat);
        press(DialogAction.POSITIVE);
        // With the package present, the app starts an activity in WeChat's package, and
        // wechatResponds plays back the auth reply that binding waits for.
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        wechatResponds("wx-anjian");
        waitFor(() -> "已绑定".equals(text(screen, R.id.txvWechat)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentWithPhotos() throws Exception {
        login("admin", "123456");
        FeedbackActivity screen = start(FeedbackActivity.class, null);
        assertEquals("王建国", text(screen, R.id.edtName));
        // Submit starts disabled even though the name is already filled in from the logged-in
        // user.
        assertFalse(screen.findViewById(R.id.btnSubmit).isEnabled());
        type(screen, R.id.edtContent, "东门塔吊下堆放杂物");
        type(screen, R.id.edtContact, "1380000000");
        click(screen, R.id.btnSubmit);
        // A ten-digit contact fails the phone check; the same screen is then reused with photos
        // and an eleven-digit number.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        photos(screen);
        type(screen, R.id.edtContact, "13800000001");
        click(screen, R.id.btnSubmit);
        waitFor(screen::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // BackendServer's private db field is read by reflection to check the first stored
        // complaint: its contact and its two photos.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonNode complaint = ((JsonNode) db.get(server)).path("complaints").path(0);
        assertEquals("13800000001", complaint.path("contact").asText());
        assertEquals(2, complaint.path("photos").size());
    }
}

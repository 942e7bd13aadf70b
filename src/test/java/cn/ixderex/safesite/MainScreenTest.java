/*
 * Drives the main screen in Robolectric for the admin fixture account and checks four things: that
 * each grid tile and bottom tab launches the expected screen, that the tile set follows the user's
 * modules on the stub backend, and how the me tab and settings behave, logout included. The tests
 * log in, start an activity and click views. They then compare what started() returns, usually
 * reduced by screen() to a simple class name plus list type. The Config qualifier fixes a 360 by
 * 800 dp screen for every test here, so the grid and lists are laid out at that size.
 */
package cn.ixderex.safesite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.WebActivity;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.SessionException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import cn.ixderex.safesite.activity.AbountUsActivity;
import cn.ixderex.safesite.activity.FeedbackActivity;
import cn.ixderex.safesite.activity.LoginActivity;
import cn.ixderex.safesite.activity.MainActivity;
import cn.ixderex.safesite.activity.ModifyPwdActivity;
import cn.ixderex.safesite.activity.SettingsActivity;
import cn.ixderex.safesite.activity.UserInfoActivity;
import cn.ixderex.safesite.data.net.IUserService;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and tiles, the me tab, settings and logout. */
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest extends AppTestBase {

    /**
     * Logs in before MainActivity starts, with no intent, so the grid and the me tab have a
     * current user to read.
     */
    private static MainActivity openMain() {
        login("admin", "123456");
        return start(MainActivity.class, null);
    }

    /** The screen an intent opens, with its list type when it has one. */
    private static String screen(Intent intent) {
        // Reduces an intent to its simple class name and appends the int "type" extra when there
        // is one. An intent for ...EventLstActivity with type 2 gives "EventLstActivity 2", and
        // one without the extra gives only the class name. The default 0 is never reached because
        // hasExtra is checked first.
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (intent.hasExtra("type") ? " " + intent.getIntExtra("type", 0) : "");
    }

    @Test
    public void tilesAndTabsOpenTheirScreens() {
        MainActivity main = openMain();
        // Each entry is a tile title, a space, then what screen() yields for that tile's intent,
        // in adapter order. The three event tiles share one activity and differ only by type 1, 2
        // or 3, and the two project tiles differ in the same way.
        String[] tiles = {"公告 NoticeLstActivity", "信用查询 CreditLstActivity", "施工标准 FileLstActivity",
                "事件待办 EventLstActivity 1", "事件跟踪 EventLstActivity 2", "历史事件 EventLstActivity 3",
                "现场巡检 SpotInspectActivity", "监控巡检 ProjectLstActivity 1", "数据分析 StatisticsActivity",
                "项目管理 ProjectLstActivity 2", "用户管理 MemberLstActivity 1", "企业信息 CompanyLstActivity"};
        RecyclerView grid = main.findViewById(R.id.rclvData);
        // The adapter count must match exactly, so a module tile that is added or dropped fails
        // here before any click.
        assertEquals(tiles.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < tiles.length; i++) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so every tile has to fit on the configured screen.
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            tile.performClick();
            // Title and target are joined into one string, so a failure shows which tile went
            // where.
            assertEquals(tiles[i], text(tile, R.id.txvTitle) + " " + screen(started()));
        }

        click(main, R.id.clTodo);
        assertEquals("EventLstActivity 1", screen(started()));
        // Selecting the me tab must deselect the tool tab; the name and role shown come from the
        // logged-in user's profile on the server.
        click(main, R.id.clMe);
        assertTrue(main.findViewById(R.id.clMe).isSelected());
        assertFalse(main.findViewById(R.id.clTool).isSelected());
        assertEquals("王建国", text(main, R.id.txvName));
        assertEquals("副站长", text(main, R.id.txvRole));

        // The first back press only shows a toast; the second starts an intent in the home
        // category instead of simply finishing.
        main.onBackPressed();
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void modulesWithoutATileAreLeftOut() throws Exception {
        // Reaches into the stub server's private db field and replaces the first user record's
        // modules before login, so the grid is built from this list. Of the two module names
        // given, only one yields a tile, the 施工标准 one.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        ((ObjectNode) ((JsonNode) db.get(server)).path("users").path(0)).putArray("modules")
                .add("SafeSiteDrawingReview").add("safesitefiledownload");
        RecyclerView grid = openMain().findViewById(R.id.rclvData);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("施工标准", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.txvTitle));
    }

    @Test
    public void meTabOpensHelpAboutAndAccountScreens() {
        MainActivity main = openMain();
        click(main, R.id.clMe);
        click(main, R.id.llHelp);
        Intent help = started();
        // The help entry passes the stub server's help page as extra_url, and WebActivity started
        // with that intent loads the same URL.
        assertEquals(server.baseUrl() + "files/help.html", help.getStringExtra("extra_url"));
        WebActivity web = start(WebActivity.class, help);
        WebView page = web.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "files/help.html", shadowOf(page).getLastLoadedUrl());
        // The strip at the top shows how far the page has loaded.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        // The progress bar is read as the WebView's first child, so this relies on that view
        // order.
        assertEquals(40, ((ProgressBar) page.getChildAt(0)).getProgress());

        click(main, R.id.llAboutUs);
        // The about screen is started from the captured intent so that its version label can be
        // read.
        AbountUsActivity about = start(AbountUsActivity.class, started());
        assertEquals("v 1.0.0", text(about, R.id.txvVersion));
        click(main, R.id.llFeedback);
        assertEquals(FeedbackActivity.class.getName(), started().getComponent().getClassName());
        click(main, R.id.llSystem);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        click(main, R.id.llUserInfo);
        assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void settingsClearTheCacheAndOfferTheUpdate() throws Exception {
        login("admin", "123456");
        // A file of 3 * 1024 zero bytes gives a known cache size, shown as 3.0KB. After clearing,
        // the label reads 0.0KB.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        Files.write(junk.toPath(), new byte[3 * 1024]);
        SettingsActivity settings = start(SettingsActivity.class, null);
        TextView cache = settings.findViewById(R.id.txvCache);
        assertEquals("3.0KB", cache.getText().toString());
        click(settings, R.id.llCache);
        // Clearing needs the confirmation dialog's positive button, and the file itself must be
        // deleted, not just the label reset.
        press(DialogAction.POSITIVE);
        assertEquals("0.0KB", cache.getText().toString());
        assertFalse(junk.exists());

        TextView version = settings.findViewById(R.id.txvVersion);
        // The update check answers asynchronously from the stub server, so the label is polled
        // until it shows the version with the tap-to-update hint.
        waitFor(() -> "v 1.0.0（点击更新）".equals(version.getText().toString()));
        click(settings, R.id.llVersion);
        press(DialogAction.POSITIVE);
        // Confirming the update starts an intent whose data is the newer APK's URL on the stub
        // server.
        assertEquals(server.baseUrl() + "files/safesite-1.1.0.apk", started().getDataString());
        click(settings, R.id.llPassword);
        assertEquals(ModifyPwdActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        // The returned user is kept so its token can be set back after logout has cleared the
        // login state.
        UserModel user = login("admin", "123456");
        SettingsActivity settings = start(SettingsActivity.class, null);
        click(settings, R.id.llLogout);
        press(DialogAction.POSITIVE);
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(GlobalData.getInstance().isLogin());
        // Started from the logout intent, the login screen must stay open and not finish at once.
        assertFalse(start(LoginActivity.class, next).isFinishing());

        // The server has ended the session as well.
        GlobalData.getInstance().setCurrentUser(user);
        // The test expects a RuntimeException from blockingFirst whose cause is SessionException.
        // fail() throws an AssertionError, which this catch does not take, so a call that succeeds
        // still fails the test.
        try {
            new BasicService<>(IUserService.class).method().info(new BaseRequestModel()).blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof SessionException);
        }
    }
}

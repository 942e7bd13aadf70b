package cn.ixderex.safesite;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrovio.common.GlobalData;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.view.ImageSelection;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ixderex.safesite.data.entity.request.RequestLogin;
import cn.ixderex.safesite.data.net.IAuthService;
import cn.ixderex.safesite.view.SearchBar;
import cn.ixderex.safesite.wxapi.WXEntryActivity;
import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in on a free local port, and clears the app's
 * process-wide singletons afterwards, as a new process would have them. Also holds the steps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("safesite.server", server.baseUrl());
    }

    @After
    public void resetProcess() throws Exception {
        server.stop();
        clearStatic(GlobalData.class, "instance");
        clearStatic(RxBus.class, "mInstance");
        clearStatic(Picasso.class, "singleton");
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; network replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            settle(20);
        }
    }

    /** Runs the main looper for a while, so that pending requests come back. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own network layer, as LoginActivity does. */
    protected static UserModel login(String userName, String password) {
        UserModel user = new BasicService<>(IAuthService.class).method()
                .login(new RequestLogin(userName, password)).blockingFirst().getResult();
        GlobalData.getInstance().setCurrentUser(user);
        return user;
    }

    /** Starts a screen as its caller does and lets its first replies come back. */
    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(50);
        return activity;
    }

    /** Waits for the app to start an activity and returns the intent it started it with. */
    protected static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the view with this id, then runs what the click posted (ButterKnife re-enables clicks so). */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs the WeChat app on this device. */
    protected static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * WeChat answers an auth request as it does on a device: the SendAuth response opens
     * WXEntryActivity with the extras the SDK's handleIntent checks, signed with the SDK's checksum.
     */
    protected static WXEntryActivity wechatResponds(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "app_wechat";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 638058496, "com.tencent.mm"));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The texts of the visible text views under a view, in layout order; an empty one shows its hint in parentheses. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.add(text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The models of the screen's list. */
    protected static <T> List<T> items(Activity screen) {
        return items((RecyclerView) screen.findViewById(R.id.rclvData));
    }

    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Waits until the screen's list holds this many rows and they are laid out. */
    protected static void waitRows(Activity screen, int count) {
        waitFor(() -> items(screen).size() == count);
        settle(50);
    }

    /** The laid-out view of a row, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(50);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out view of a row of the screen's list. */
    protected static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.rclvData), position);
    }

    /** Types the keyword and presses the keyboard's search key. */
    protected static void search(Activity screen, String keyword) {
        SearchBar bar = screen.findViewById(R.id.searchBar);
        bar.edtKeyword.setText(keyword);
        bar.edtKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static void clearSearch(Activity screen) {
        screen.findViewById(R.id.btnQueryCancel).performClick();
    }

    /** Puts photos where the gallery looks and lets the app read them. */
    protected static void photosInGallery(int count) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts two photos in the gallery and picks them in the screen's photo grid. */
    protected static void photos(Activity screen) throws IOException {
        photosInGallery(2);
        ImageSelection grid = screen.findViewById(R.id.imvSelection);
        row(grid, 0).performClick();
        waitFor(() -> grid.getResult().size() == 2);
    }
}

package cn.ixderex.safesite;

import android.os.Looper;

import com.obrovio.common.GlobalData;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BasicService;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.ixderex.safesite.data.entity.request.RequestLogin;
import cn.ixderex.safesite.data.net.IAuthService;
import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in on a free local port, and clears the app's
 * process-wide singletons afterwards, as a new process would have them.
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
}

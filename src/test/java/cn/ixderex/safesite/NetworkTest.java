/*
 * Exercises the network layer against the stub backend in three cases: a login token authorising a
 * later request, a refused login whose server message ProgressObserver shows as a toast, and an
 * expired token that CommonHandleObserver turns into a logout and a login request. The
 * asynchronous requests subscribe on the io scheduler and deliver on the Android main thread.
 * Those tests therefore poll with waitFor until the toast or bus event appears, rather than
 * blocking.
 */
package cn.ixderex.safesite;

import android.app.Activity;

import com.obrovio.common.GlobalData;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.RequireLoginBus;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.CommonHandleObserver;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixderex.safesite.activity.LoginActivity;
import cn.ixderex.safesite.data.entity.request.RequestLogin;
import cn.ixderex.safesite.data.net.IAuthService;
import cn.ixderex.safesite.data.net.IUserService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTestBase {

    @Test
    public void tokenFromLoginAuthorisesLaterCalls() {
        login("admin", "123456");
        // info is sent with an empty BaseRequestModel, so only the session from login can tell the
        // server who is asking.
        UserModel info = new BasicService<>(IUserService.class).method()
                .info(new BaseRequestModel()).blockingFirst().getResult();
        assertEquals("王建国", info.getName());
    }

    @Test
    public void refusedRequestShowsTheServerMessage() {
        // A plain Activity is enough to host the progress observer's dialog and toast.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BasicService<>(IAuthService.class).method().login(new RequestLogin("admin", "wrong"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<HttpResult<UserModel>>(activity, false) {
                    @Override
                    public void onNext(HttpResult<UserModel> result) {
                    }
                });
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave nobody logged in.
        assertFalse(GlobalData.getInstance().isLogin());
    }

    @Test
    public void expiredSessionLogsOutAndAsksForLogin() {
        UserModel user = login("admin", "123456");
        // Replacing the token with an unknown value makes the server reject the session.
        user.setToken("expired");
        List<Object> posted = new ArrayList<>();
        // Subscribing before the request starts is needed to catch the RequireLoginBus event
        // posted on the session error.
        RxBus.getInstance().toObserverable(RequireLoginBus.class).subscribe(posted::add);

        new BasicService<>(IUserService.class).method().info(new BaseRequestModel())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleObserver<HttpResult<UserModel>>() {
                    @Override
                    public void onNext(HttpResult<UserModel> result) {
                    }
                });
        waitFor(() -> !posted.isEmpty());

        // Besides the bus event, the session error clears the login state and starts the login
        // screen.
        assertFalse(GlobalData.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}

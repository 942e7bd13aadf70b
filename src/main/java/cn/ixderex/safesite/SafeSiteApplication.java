/*
 * Starts push messaging once when the process starts, then listens app-wide for login-required
 * events and sends the user to a fresh login screen on each one. loginHitAccount runs only when
 * called: it fetches the video platform account over the network and passes its address, user name
 * and password to the camera SDK's login.
 */
package cn.ixderex.safesite;

import android.content.Intent;

import cn.ixderex.safesite.activity.LoginActivity;
import cn.ixderex.safesite.data.entity.HikAccountModel;
import cn.ixderex.safesite.data.net.IProjectService;
import cn.jpush.android.api.JPushInterface;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.obrovio.common.BaseApplication;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.RequireLoginBus;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.CommonHandleObserver;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app: starts push and sends the user to the login screen when a login is required.
 */
public class SafeSiteApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);

        // Each event is moved to the main thread before the activity is started. The subscription
        // is never disposed, so it lasts as long as the process.
        RxBus.getInstance().toObserverable(RequireLoginBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bus -> {
                    Intent intent = new Intent(this, LoginActivity.class);
                    // NEW_TASK is required because this starts from the application context, not
                    // from an activity. CLEAR_TASK removes every activity already in the task, so
                    // Back cannot return to a screen that needed a login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                });
    }

    /**
     * Fetches the video platform account and logs the camera SDK in with it.
     */
    public void loginHitAccount() {
        new BasicService<>(IProjectService.class).method().hitAccount(new BaseRequestModel())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonHandleObserver<HttpResult<HikAccountModel>>() {
                    @Override
                    public void onNext(HttpResult<HikAccountModel> result) {
                        HikAccountModel account = result.getResult();
                        // A reply without an account skips the SDK login and reports nothing.
                        if (account != null) {
                            VMSNetSDK.getInstance().login(account.getUrl(), account.getUserName(),
                                    account.getPassword(), new OnVMSNetSDKBusiness());
                        }
                    }
                });
    }
}

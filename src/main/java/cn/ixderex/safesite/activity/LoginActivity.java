/*
 * Signs in either with an account and password or through a WeChat authorization code, and checks
 * for an app update while the screen is shown. A user who is already logged in is forwarded to
 * MainActivity before any layout is set. Two RxBus streams feed this screen: a WeChat login result
 * triggers onThirdPartLogin, and an update request reruns checkUpdate. A successful login stores
 * the user in GlobalData and starts MainActivity. This screen itself is closed by the onLogin
 * hook.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.request.RequestLogin;
import cn.ixderex.safesite.data.entity.request.RequestThirdPartLogin;
import cn.ixderex.safesite.data.net.IAuthService;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.BaseApplication;
import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.UpdateInMainBus;
import com.obrovio.common.data.bus.model.WechatLoginSuccessBus;
import com.obrovio.common.data.model.CheckUpdateModel;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.CommonHandleObserver;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.data.persistent.UserPreferences;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.UpdateUtils;
import com.obrovio.common.view.ClearEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edtUserName)
    ClearEditText edtUserName;
    @BindView(R.id.edtPwd)
    ClearEditText edtPwd;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Holds the current update-check subscription so a new check can cancel one that is still
     * running.
     */
    private CommonHandleObserver disposableCheckUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView and ButterKnife.bind, so none of the fields or
        // subscriptions below are set up in this case.
        if (GlobalData.getInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Pre-fills the account saved after the last successful password login, or an empty field
        // if none was saved.
        String userName = UserPreferences.getString("login_account", "");
        edtUserName.setText(userName);

        Observable.combineLatest(RxTextView.textChanges(edtPwd),
                RxTextView.textChanges(edtUserName), new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2) throws Exception {
                        // TextUtils.isEmpty does not trim, so a field holding only spaces still
                        // enables the button here, unlike on the feedback screen.
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2);
                    }
                }).compose(this.<Boolean>bindToLifecycle())
                .subscribe(RxView.enabled(btnSubmit));

        // Bound to the lifecycle, so a login result posted after this screen is gone is not
        // handled here.
        RxBus.getInstance().toObserverable(WechatLoginSuccessBus.class).compose(this.<WechatLoginSuccessBus>bindToLifecycle())
                .subscribe(new Consumer<WechatLoginSuccessBus>() {
                    @Override
                    public void accept(@NonNull WechatLoginSuccessBus wechatLoginSuccessBus) throws Exception {
                        onThirdPartLogin(wechatLoginSuccessBus);
                    }
                });

        RxBus.getInstance().toObserverable(UpdateInMainBus.class).compose(this.<UpdateInMainBus>bindToLifecycle())
                .subscribe(new Consumer<UpdateInMainBus>() {
                    @Override
                    public void accept(@NonNull UpdateInMainBus updateInMainBus) throws Exception {
                        checkUpdate();
                    }
                });
        // An update check runs on every creation, in addition to those requested through
        // UpdateInMainBus.
        checkUpdate();
    }

    private void checkUpdate() {
        // Disposing the earlier observer first keeps at most one check in flight, for example when
        // an UpdateInMainBus event arrives during the initial check.
        if (disposableCheckUpdate != null && !disposableCheckUpdate.isDisposed()) {
            disposableCheckUpdate.dispose();
        }
        new BasicService<>(IAuthService.class).method().update(new BaseRequestModel())
                .compose(this.<HttpResult<CheckUpdateModel>>bindToLifecycle())
                .compose(this.<HttpResult<CheckUpdateModel>>applySchedulers())
                .subscribe(disposableCheckUpdate = new CommonHandleObserver<HttpResult<CheckUpdateModel>>() {
                    @Override
                    public void onNext(@NonNull HttpResult<CheckUpdateModel> checkUpdateModelHttpResult) {
                        if (checkUpdateModelHttpResult.getResult() != null && checkUpdateModelHttpResult.getResult().isNeedUpdate()) {

                            String ignoreVersion = UserPreferences.getString("last_ignore_update_version", "");
                            // A version the user chose to ignore produces no prompt. The
                            // comparison ignores case.
                            if (ignoreVersion.equalsIgnoreCase(checkUpdateModelHttpResult.getResult().getVersion())) {
                                return;
                            }

                            UpdateUtils.showUpdate(LoginActivity.this, checkUpdateModelHttpResult.getResult(), null);
                        }
                    }
                });
    }

    @Override
    protected void onLogin() {
        // Runs the base behaviour first, then closes the login screen.
        super.onLogin();
        finish();
    }

    private void onThirdPartLogin(WechatLoginSuccessBus wechatLoginSuccessBus) {
        // A bus event without a target is ignored.
        if (wechatLoginSuccessBus.getTarget() != null) {
            new BasicService<>(IAuthService.class).method().login(new RequestThirdPartLogin
                    (wechatLoginSuccessBus.getTarget().code)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(this.<HttpResult<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProgressObserver<HttpResult<UserModel>>(this) {
                        @Override
                        public void onNext(HttpResult<UserModel> userModelHttpResult) {
                            if (TextUtils.isEmpty(userModelHttpResult.getResult().getToken())) {
                                //未绑定，绑定账号页面
                                Intent intent = new Intent(LoginActivity.this, BindAccountActivity.class);
                                intent.putExtra("thirdToken", userModelHttpResult.getResult().getThirdToken());
                                startActivity(intent);
                            } else {
                                BaseUtils.showToast(LoginActivity.this, "登陆成功");
                                // Unlike the password path, this path does not save the account
                                // name to preferences.
                                GlobalData.getInstance().setCurrentUser(userModelHttpResult.getResult());
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // Sends the raw, untrimmed text of both fields. The only client-side check is the button's
        // non-empty state.
        new BasicService<>(IAuthService.class).method().login(new RequestLogin
                (edtUserName.getText().toString(), edtPwd.getText().toString())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<HttpResult<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressObserver<HttpResult<UserModel>>(this) {
                    @Override
                    public void onNext(HttpResult<UserModel> userModelHttpResult) {
                        BaseUtils.showToast(LoginActivity.this, "登陆成功");
                        // Saved only after a successful login, so the next launch pre-fills the
                        // account that last worked.
                        UserPreferences.putString("login_account", edtUserName.getText().toString());
                        GlobalData.getInstance().setCurrentUser(userModelHttpResult.getResult());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @OnClick(R.id.btnForgetPwd)
    public void onBtnForgetPwdClicked() {
        // Opens the same BindAccountActivity as the unlinked-WeChat path, but without a thirdToken
        // extra.
        Intent intent = new Intent(this, BindAccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnLoginWechat)
    public void onBtnLoginWechatClicked() {
        IWXAPI iwxapi = BaseApplication.getInstance().getWechatApi();
        // Without the WeChat client, a toast explains why and no request is sent.
        if (!iwxapi.isWXAppInstalled()) {
            BaseUtils.showToast(this, "你还未安装微信客户端");
            return;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        // The WeChat reply is handled outside this method. This screen reacts only when a
        // WechatLoginSuccessBus event is posted.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        iwxapi.sendReq(req);
    }
}

/*
 * Settings screen that shows the cache size and app version and, through @OnClick handlers, offers
 * password change, cache clearing, logout and update checks. checkUpdate asks IAuthService whether
 * an update exists; if one does, it is kept in checkModel and the version label changes, and a
 * later tap on the version row offers to install it. Logout calls the server, and on completion or
 * error it clears the current user in GlobalData and posts a RequireLoginBus for subscribers
 * elsewhere.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.net.IAuthService;
import cn.ixderex.safesite.utils.CacheUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.RequireLoginBus;
import com.obrovio.common.data.model.CheckUpdateModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.CommonHandleObserver;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.UpdateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.txvCache)
    TextView txvCache;
    @BindView(R.id.txvVersion)
    TextView txvVersion;

    /**
     * Stays null until a check reports an update; onLlVersionClicked uses it to choose between
     * checking again and offering the update.
     */
    private CheckUpdateModel checkModel;
    /**
     * Kept so that a new check can dispose the one still in flight, so at most one update request
     * is live.
     */
    private CommonHandleObserver<HttpResult<CheckUpdateModel>> checkUpdateObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        initToolBar("系统设置");

        try {
            // Reading the cache size can throw; the label then keeps whatever text it already had.
            txvCache.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        txvVersion.setText("v " + BaseUtils.getAppVersionName(this));
        // Checks for an update on open, silently.
        checkUpdate(true);
    }

    private void checkUpdate(Boolean silent) {
        // Disposing first stops an earlier check's onNext from overwriting the label after the new
        // check has started.
        if (checkUpdateObserver != null && !checkUpdateObserver.isDisposed()) {
            checkUpdateObserver.dispose();
        }

        new BasicService<>(IAuthService.class).method()
                .update(new BaseRequestModel())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(checkUpdateObserver = new ProgressObserver<HttpResult<CheckUpdateModel>>(this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<CheckUpdateModel> result) {
                        // A null result and a result without an update both lead to the up-to-date
                        // label; checkModel is not touched then.
                        if (result.getResult() != null && result.getResult().isNeedUpdate()) {
                            txvVersion.setText("v " + BaseUtils.getAppVersionName(SettingsActivity.this) + "（点击更新）");
                            checkModel = result.getResult();
                        } else {
                            txvVersion.setText("v " + BaseUtils.getAppVersionName(SettingsActivity.this) + "（已是最新版本）");
                        }
                    }
                });
    }

    @OnClick(R.id.llPassword)
    public void onLlPasswordClicked() {
        startActivity(new Intent(this, ModifyPwdActivity.class));
    }

    @OnClick(R.id.llCache)
    public void onLlCacheClicked() {
        new MaterialDialog.Builder(this)
                .title("清除缓存")
                .content("确定要清除缓存吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog,
                            @android.support.annotation.NonNull DialogAction which) {
                        // The cache is cleared first and the size read again, so the label shows
                        // what remains.
                        CacheUtils.clearAllCache(getApplicationContext());
                        try {
                            txvCache.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    @OnClick(R.id.llLogout)
    public void onLlLogoutClicked() {
        new MaterialDialog.Builder(this)
                .title("退出登录")
                .content("确定要退出当前账号吗？")
                .negativeText("否")
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog,
                            @android.support.annotation.NonNull DialogAction which) {
                        // Threads are set here directly, with Schedulers.io for the call and the
                        // main thread for the callbacks.
                        new BasicService<>(IAuthService.class).method()
                                .logout(new BaseRequestModel())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressObserver<HttpResult<Object>>(SettingsActivity.this) {
                                    @Override
                                    public void onError(Throwable e) {
                                        GlobalData.getInstance().setCurrentUser(null);
                                        RequireLoginBus bus = new RequireLoginBus();
                                        RxBus.getInstance().post(bus);
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        GlobalData.getInstance().setCurrentUser(null);
                                        RequireLoginBus bus = new RequireLoginBus();
                                        RxBus.getInstance().post(bus);
                                    }

                                    @Override
                                    public void onNext(@NonNull HttpResult<Object> objectHttpResult) {

                                    }
                                });
                    }
                })
                .show();
    }

    @OnClick(R.id.llVersion)
    public void onLlVersionClicked() {
        // With no pending update, the tap checks again with the progress indicator.
        if (checkModel == null) {
            checkUpdate(false);
        } else {
            new MaterialDialog.Builder(this)
                    .title("立即更新")
                    .content("确定要立即更新吗？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@android.support.annotation.NonNull MaterialDialog dialog,
                                @android.support.annotation.NonNull DialogAction which) {
                            // Starts the update with the model saved by the last successful check.
                            UpdateUtils.updateNow(SettingsActivity.this, checkModel, null);
                        }
                    }).build().show();
        }
    }
}

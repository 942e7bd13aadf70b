/*
 * Account binding screen. The submit button is enabled only while both fields hold text, and a tap
 * sends the user name, the password and any third-party token to the server. On success the
 * returned user becomes the global current user, and the main screen replaces this one.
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
import cn.ixderex.safesite.data.entity.request.RequestBindUser;
import cn.ixderex.safesite.data.net.IAuthService;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.view.ClearEditText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds an account by user name and password, with the "thirdToken" extra of an unbound WeChat
 * identity when there is one, and logs in with it.
 */
public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.edtUserName)
    ClearEditText edtUserName;
    @BindView(R.id.edtPwd)
    ClearEditText edtPwd;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private String thirdToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        initToolBar("绑定账号");
        // Null when the extra is absent. It is passed to the request unchanged.
        thirdToken = getIntent().getStringExtra("thirdToken");

        // textChanges emits each field's current text on subscribe, so the button starts disabled
        // when either field is empty and then updates on every keystroke. bindToLifecycle ends
        // this stream when the activity is destroyed.
        Observable.combineLatest(RxTextView.textChanges(edtUserName), RxTextView.textChanges(edtPwd),
                (name, pwd) -> !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd))
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(RxView.enabled(btnSubmit));
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // The request runs on an IO thread and its result comes back on the main thread.
        // bindUntilEvent drops the result if the activity is destroyed first.
        new BasicService<>(IAuthService.class).method().bindUser(new RequestBindUser
                (edtUserName.getText().toString(), edtPwd.getText().toString(), thirdToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<HttpResult<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressObserver<HttpResult<UserModel>>(this) {
                    @Override
                    public void onNext(HttpResult<UserModel> userModelHttpResult) {
                        BaseUtils.showToast(BindAccountActivity.this, "登陆成功");
                        // The user is stored before MainActivity starts, and finish removes this
                        // screen so Back does not return to it.
                        GlobalData.getInstance().setCurrentUser(userModelHttpResult.getResult());
                        startActivity(new Intent(BindAccountActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }
}

/*
 * Lets the user change their password. The three input fields are watched together, so the submit
 * button is enabled only while every trimmed entry has at least six characters. Tapping submit
 * checks that the new entry and its confirmation match before the old and new passwords are sent
 * to the user service. The reply's message is shown and the screen closes, and the request is tied
 * to the activity's lifecycle so its result is dropped once the activity is destroyed.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.request.RequestModifyPwd;
import cn.ixderex.safesite.data.net.IUserService;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.view.ClearEditText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function3;

/**
 * 修改密码
 */

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.edtOldPassword)
    ClearEditText edtOldPassword;
    @BindView(R.id.edtNewPassword)
    ClearEditText edtNewPassword;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edtEnsure)
    ClearEditText edtEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initToolBar("修改密码");

        // combineLatest emits only after all three fields have produced text, and textChanges
        // emits the current text when subscribed, so the button state is set at once.
        // bindToLifecycle ends the subscription at the matching lifecycle event.
        Observable.combineLatest(RxTextView.textChanges(edtOldPassword), RxTextView.textChanges(edtNewPassword), RxTextView.textChanges(edtEnsure), new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence oldPassword, @NonNull CharSequence newPassword, @NonNull CharSequence confirm) throws Exception {
                // Greater than 5 on the trimmed length means six or more characters: "  abc12  "
                // trims to 5 and keeps the button disabled, while "abc123" enables it.
                if (oldPassword.toString().trim().length() > 5
                        && newPassword.toString().trim().length() > 5
                        && confirm.toString().trim().length() > 5) {
                    return true;
                } else {
                    return false;
                }
            }
        }).compose(this.<Boolean>bindToLifecycle()).subscribe(RxView.enabled(btnSubmit));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Trimmed text is compared, so "pass12 " and "pass12" count as matching. On a mismatch
        // both new-password fields are cleared, which also disables the button through the watcher
        // above, and nothing is sent.
        if (!edtNewPassword.getText().toString().trim().equals(edtEnsure.getText().toString().trim())) {
            BaseUtils.showToast(this, "两次输入密码不匹配");
            edtNewPassword.setText("");
            edtEnsure.setText("");
            return;
        }
        IUserService userService = new BasicService<>(IUserService.class).method();
        // The trimmed values are sent, the same ones that were checked above.
        userService.modifyPwd(new RequestModifyPwd(edtOldPassword.getText().toString().trim(), edtNewPassword.getText().toString().trim()))
                .compose(this.<HttpResult<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(@NonNull HttpResult<Object> objectHttpResult) {
                        super.onComplete();
                        // Shows the message carried by the reply, then closes the screen.
                        BaseUtils.showToast(ModifyPwdActivity.this, objectHttpResult.getMsg());
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}

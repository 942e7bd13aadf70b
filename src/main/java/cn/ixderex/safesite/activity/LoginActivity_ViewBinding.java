/*
 * Binds LoginActivity's account, password and submit fields and connects three buttons to its
 * handlers: submit to onBtnSubmitClicked, forgot password to onBtnForgetPwdClicked, and WeChat
 * login to onBtnLoginWechatClicked. Each clicked view is kept in its own field so unbind can
 * remove its listener. Only the submit button is also stored on the activity.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.obrovio.common.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Submit button, kept so its listener can be removed.
   */
  private View view2131296324;

  /**
   * Forgot-password button. No activity field refers to it, so this is its only reference for
   * unbinding.
   */
  private View view2131296316;

  /**
   * WeChat login button. Like the forgot-password button, it is held only here.
   */
  private View view2131296319;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", ClearEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131296324 = view;
    // A debounced listener ignores a tap that arrives before it re-enables itself, so a quick
    // double tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgetPwd, "method 'onBtnForgetPwdClicked'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginWechat, "method 'onBtnLoginWechatClicked'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginWechatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUserName = null;
    target.edtPwd = null;
    target.btnSubmit = null;

    // Listeners are removed from all three buttons, including the two that have no activity field.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}

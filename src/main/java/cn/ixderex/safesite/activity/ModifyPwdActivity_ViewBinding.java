/*
 * Connects ModifyPwdActivity's fields to the views in its layout and routes clicks on the submit
 * button to onViewClicked. unbind undoes both steps.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View view2131296324;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set. onCreate
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edtOldPassword, "field 'edtOldPassword'", ClearEditText.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edtNewPassword, "field 'edtNewPassword'", ClearEditText.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // The button is kept so that unbind can remove its click listener later.
    view2131296324 = view;
    // DebouncingOnClickListener stops rapid repeat taps from calling onViewClicked several times
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edtEnsure = Utils.findRequiredViewAsType(source, R.id.edtEnsure, "field 'edtEnsure'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPassword = null;
    target.edtNewPassword = null;
    target.btnSubmit = null;
    target.edtEnsure = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // activity.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}

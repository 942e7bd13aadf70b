/*
 * Looks up the two input fields and the submit button among the activity's views, routes button
 * clicks to onBtnSubmitClicked, and undoes all of it in unbind.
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

/**
 * Wires BindAccountActivity's two fields and the submit click.
 */
public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * Kept separately so that unbind can still remove the click listener after the target's button
   * field has been nulled.
   */
  private View btnSubmitView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", ClearEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", ClearEditText.class);
    // One lookup serves both the field and the click handler. It throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current frame is done, so
    // a double tap reaches onBtnSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUserName = null;
    target.edtPwd = null;
    target.btnSubmit = null;

    // Once the listener is removed, the button no longer calls into the released activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

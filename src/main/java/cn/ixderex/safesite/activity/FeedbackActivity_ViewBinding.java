/*
 * Points FeedbackActivity's five view fields at views found in the layout and routes submit-button
 * clicks to onViewClicked. unbind undoes both steps. Each lookup fails at bind time if a required
 * view is missing or has the wrong type.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.obrovio.common.view.ClearEditText;
import com.obrovio.common.view.ImageSelection;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private FeedbackActivity target;

  /**
   * Keeps the submit button so unbind can remove its click listener, since the activity field is
   * nulled separately.
   */
  private View view2131296324;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", ClearEditText.class);
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.edtContact, "field 'edtContact'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131296324 = view;
    // A debounced listener ignores a tap that arrives before it re-enables itself after the
    // previous one, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imvSelection = Utils.findRequiredViewAsType(source, R.id.imvSelection, "field 'imvSelection'", ImageSelection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.edtName = null;
    target.edtContact = null;
    target.btnSubmit = null;
    target.imvSelection = null;

    // Removing the listener drops its captured reference to the activity.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}

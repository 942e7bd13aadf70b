/*
 * Binds EventCheckingActivity's seven view fields by id, and wires four of those views to the
 * activity's click handlers through DebouncingOnClickListener. The constructor keeps each clicked
 * view in a field of its own, so unbind can remove that view's listener even after the activity
 * fields are nulled. With no source given, the decor view is searched. unbind works once; a second
 * call throws.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class EventCheckingActivity_ViewBinding implements Unbinder {
  private EventCheckingActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View llTransferView;
  private View llCopyView;
  private View btnNoView;
  private View btnYesView;

  @UiThread
  public EventCheckingActivity_ViewBinding(EventCheckingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventCheckingActivity_ViewBinding(final EventCheckingActivity target, View source) {
    this.target = target;

    View view;
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.txvTransfer = Utils.findRequiredViewAsType(source, R.id.txvTransfer, "field 'txvTransfer'", TextView.class);
    // The message names both the field and the handler, so a missing view points to both uses.
    view = Utils.findRequiredView(source, R.id.llTransfer, "field 'llTransfer' and method 'onLlTransferClicked'");
    target.llTransfer = Utils.castView(view, R.id.llTransfer, "field 'llTransfer'", LinearLayout.class);
    llTransferView = view;
    // The debouncing listener drops clicks that come too close together, which helps keep one tap
    // from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTransferClicked();
      }
    });
    target.txvCopy = Utils.findRequiredViewAsType(source, R.id.txvCopy, "field 'txvCopy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'onLlCopyClicked'");
    target.llCopy = Utils.castView(view, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onBtnNoClicked'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", Button.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only btnNo passes the clicked view, which onBtnNoClicked uses as the popup anchor.
        target.onBtnNoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onBtnYesClicked'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", Button.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnYesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCheckingActivity target = this.target;
    // Guards against a second unbind, as target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.txvTransfer = null;
    target.llTransfer = null;
    target.txvCopy = null;
    target.llCopy = null;
    target.btnNo = null;
    target.btnYes = null;

    // Listeners are removed, so clicks after unbind can't reach the cleared activity.
    llTransferView.setOnClickListener(null);
    llTransferView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}

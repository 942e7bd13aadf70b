/*
 * Connects an EventHandlingActivity to its layout. The constructor looks up each required view
 * under a root view, stores the found views in the activity's fields, and attaches debounced click
 * listeners that call the activity's handlers for the copy row, the submit button and the transfer
 * row. Those three clicked views are also kept in this object so that unbind can detach their
 * listeners later. Binding needs the activity's content view to be in place already, and unbind
 * may run only once.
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

import com.obrovio.common.view.ImageSelection;

public class EventHandlingActivity_ViewBinding implements Unbinder {
  private EventHandlingActivity target;

  private View llCopyView;

  private View btnSubmitView;

  private View llTransferView;

  /**
   * Uses the window's decor view as the root, so every lookup searches the activity's whole view
   * tree.
   */
  @UiThread
  public EventHandlingActivity_ViewBinding(EventHandlingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventHandlingActivity_ViewBinding(final EventHandlingActivity target, View source) {
    this.target = target;

    View view;
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.imvSelection = Utils.findRequiredViewAsType(source, R.id.imvSelection, "field 'imvSelection'", ImageSelection.class);
    target.txvTransfer = Utils.findRequiredViewAsType(source, R.id.txvTransfer, "field 'txvTransfer'", TextView.class);
    target.txvCopy = Utils.findRequiredViewAsType(source, R.id.txvCopy, "field 'txvCopy'", TextView.class);
    // The copy row is both stored in a field and wired to a click handler, so one lookup serves
    // both and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'onLlCopyClicked'");
    target.llCopy = Utils.castView(view, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    // The transfer row only gets a click handler and is never stored on the activity, so unbind
    // detaches its listener but has no activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.llTransfer, "method 'onLlTransferClicked'");
    llTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTransferClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before any cleanup, so a second unbind hits the null
    // check and throws instead of clearing twice.
    EventHandlingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.imvSelection = null;
    target.txvTransfer = null;
    target.txvCopy = null;
    target.llCopy = null;
    target.btnSubmit = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llTransferView.setOnClickListener(null);
    llTransferView = null;
  }
}

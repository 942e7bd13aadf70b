/*
 * Connects the dialog's two views and two buttons to the fragment's fields and click handlers, and
 * undoes this on unbind. The constructor looks up each required view in the inflated layout. It
 * keeps the button views so unbind can detach their listeners after clearing the fragment's
 * fields.
 */
package cn.ixderex.safesite.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.obrovio.common.view.ImageSelection;

public class EventCheckingDialogFragment_ViewBinding implements Unbinder {
  private EventCheckingDialogFragment target;

  /**
   * Holds the No button so unbind can remove its listener.
   */
  private View view2131296320;

  private View view2131296325;

  @UiThread
  public EventCheckingDialogFragment_ViewBinding(final EventCheckingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.imvSelection = Utils.findRequiredViewAsType(source, R.id.imvSelection, "field 'imvSelection'", ImageSelection.class);
    view = Utils.findRequiredView(source, R.id.btnNo, "method 'onBtnNoClicked'");
    view2131296320 = view;
    // A debouncing listener merges rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNoClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYes, "method 'onBtnYesClicked'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnYesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCheckingDialogFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.imvSelection = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable through the
    // anonymous listeners.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
  }
}

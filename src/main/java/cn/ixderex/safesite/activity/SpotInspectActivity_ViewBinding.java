/*
 * Looks up each view SpotInspectActivity needs from a root view, stores it in the activity's
 * matching field, and attaches click listeners that forward to the activity's handler methods. The
 * constructor does every lookup and listener in one pass, and unbind undoes it by nulling the
 * activity's fields and removing each listener it set. The eight view-typed fields here hold the
 * clickable views so their listeners can be removed later, even for views the activity has no
 * field for. An instance can be unbound only once.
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

public class SpotInspectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks this binding as spent.
   */
  private SpotInspectActivity target;

  private View view2131296507;

  private View view2131296529;

  private View view2131296324;

  private View view2131296511;

  private View view2131296522;

  private View view2131296527;

  private View view2131296508;

  private View view2131296521;

  @UiThread
  public SpotInspectActivity_ViewBinding(SpotInspectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpotInspectActivity_ViewBinding(final SpotInspectActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets a click listener, before it is cast into a
    // field and kept for unbind.
    View view;
    // Each required lookup throws if the id is missing or the view is of another type; the quoted
    // text names the field in that error.
    target.txvEventType = Utils.findRequiredViewAsType(source, R.id.txvEventType, "field 'txvEventType'", TextView.class);
    target.txvProject = Utils.findRequiredViewAsType(source, R.id.txvProject, "field 'txvProject'", TextView.class);
    target.txvDuty = Utils.findRequiredViewAsType(source, R.id.txvDuty, "field 'txvDuty'", TextView.class);
    target.txvTime = Utils.findRequiredViewAsType(source, R.id.txvTime, "field 'txvTime'", TextView.class);
    target.txvDeadLine = Utils.findRequiredViewAsType(source, R.id.txvDeadLine, "field 'txvDeadLine'", TextView.class);
    target.txvPriority = Utils.findRequiredViewAsType(source, R.id.txvPriority, "field 'txvPriority'", TextView.class);
    target.txvTransfer = Utils.findRequiredViewAsType(source, R.id.txvTransfer, "field 'txvTransfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'onLlCopyClicked'");
    target.llCopy = Utils.castView(view, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    // Kept here because unbind nulls target.llCopy before it removes listeners, and needs this
    // reference to do so.
    view2131296507 = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a fast double tap runs onLlCopyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlCopyClicked();
      }
    });
    target.txvCopy = Utils.findRequiredViewAsType(source, R.id.txvCopy, "field 'txvCopy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTransfer, "field 'llTransfer' and method 'onLlTransferClicked'");
    target.llTransfer = Utils.castView(view, R.id.llTransfer, "field 'llTransfer'", LinearLayout.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlTransferClicked();
      }
    });
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.imvSelection = Utils.findRequiredViewAsType(source, R.id.imvSelection, "field 'imvSelection'", ImageSelection.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClicked();
      }
    });
    target.txvArea = Utils.findRequiredViewAsType(source, R.id.txvArea, "field 'txvArea'", TextView.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EditText.class);
    // No activity field is bound for llEventType, only a click handler, so view2131296511 is the
    // only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.llEventType, "method 'onLlEventTypeClicked'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other six handlers, this one and onLlPriorityClicked receive the clicked
        // view.
        target.onLlEventTypeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProject, "method 'onLlProjectClicked'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlProjectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTime, "method 'onLlTimeClicked'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeadLine, "method 'onLlDeadLineClicked'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlDeadLineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPriority, "method 'onLlPriorityClicked'");
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlPriorityClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotInspectActivity target = this.target;
    // A second unbind fails here; target is read into a local and cleared before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it keeps no reference to the old view tree.
    target.txvEventType = null;
    target.txvProject = null;
    target.txvDuty = null;
    target.txvTime = null;
    target.txvDeadLine = null;
    target.txvPriority = null;
    target.txvTransfer = null;
    target.llCopy = null;
    target.txvCopy = null;
    target.llTransfer = null;
    target.edtContent = null;
    target.imvSelection = null;
    target.btnSubmit = null;
    target.txvArea = null;
    target.edtTitle = null;

    // Each listener captured target, so removing them stops the views from keeping the activity
    // reachable after unbinding.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}

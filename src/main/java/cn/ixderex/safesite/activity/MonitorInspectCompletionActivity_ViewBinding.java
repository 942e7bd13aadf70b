/*
 * Wires MonitorInspectCompletionActivity to its layout. The constructor finds each view in a root
 * view, assigns it to the activity's field, and attaches click listeners that call the activity's
 * handlers. unbind reverses all of this. The one-argument constructor uses the activity window's
 * decor view as the root. unbind must run after construction and at most once.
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

import com.obrovio.common.view.ImageCollection;

public class MonitorInspectCompletionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings are already cleared.
   */
  private MonitorInspectCompletionActivity target;

  /**
   * Each of these fields keeps a clickable view so unbind can detach its listener. Four of them
   * (the event type, time, deadline and priority rows) have no matching activity field, so these
   * are the only references kept to those views.
   */
  private View view2131296324;

  private View view2131296529;

  private View view2131296507;

  private View view2131296511;

  private View view2131296527;

  private View view2131296508;

  private View view2131296521;

  @UiThread
  public MonitorInspectCompletionActivity_ViewBinding(MonitorInspectCompletionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorInspectCompletionActivity_ViewBinding(final MonitorInspectCompletionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is missing or the view is of another type.
    // The quoted text names the field in that error.
    target.txvProject = Utils.findRequiredViewAsType(source, R.id.txvProject, "field 'txvProject'", TextView.class);
    target.txvDuty = Utils.findRequiredViewAsType(source, R.id.txvDuty, "field 'txvDuty'", TextView.class);
    target.imvCollection = Utils.findRequiredViewAsType(source, R.id.imvCollection, "field 'imvCollection'", ImageCollection.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.txvEventType = Utils.findRequiredViewAsType(source, R.id.txvEventType, "field 'txvEventType'", TextView.class);
    target.txvArea = Utils.findRequiredViewAsType(source, R.id.txvArea, "field 'txvArea'", TextView.class);
    target.txvTime = Utils.findRequiredViewAsType(source, R.id.txvTime, "field 'txvTime'", TextView.class);
    target.txvDeadLine = Utils.findRequiredViewAsType(source, R.id.txvDeadLine, "field 'txvDeadLine'", TextView.class);
    target.txvTransfer = Utils.findRequiredViewAsType(source, R.id.txvTransfer, "field 'txvTransfer'", TextView.class);
    target.txvCopy = Utils.findRequiredViewAsType(source, R.id.txvCopy, "field 'txvCopy'", TextView.class);
    target.txvPriority = Utils.findRequiredViewAsType(source, R.id.txvPriority, "field 'txvPriority'", TextView.class);
    // Views that have both a field and a click handler are looked up once, cast for the field, and
    // kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131296324 = view;
    // The debouncing listener ignores clicks that come too soon after another, so a quick double
    // tap does not run onBtnSubmitClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTransfer, "field 'llTransfer' and method 'onLlTransferClicked'");
    target.llTransfer = Utils.castView(view, R.id.llTransfer, "field 'llTransfer'", LinearLayout.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTransferClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'onLlCopyClicked'");
    target.llCopy = Utils.castView(view, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCopyClicked();
      }
    });
    // This row only has a click handler, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.llEventType, "method 'onLlEventTypeClicked'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlEventTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTime, "method 'onLlTimeClicked'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeadLine, "method 'onLlDeadLineClicked'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlDeadLineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPriority, "method 'onLlPriorityClicked'");
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view, matching the View parameter of
        // onLlPriorityClicked.
        target.onLlPriorityClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorInspectCompletionActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold on to the layout after unbinding.
    target.txvProject = null;
    target.txvDuty = null;
    target.imvCollection = null;
    target.edtTitle = null;
    target.edtContent = null;
    target.txvEventType = null;
    target.txvArea = null;
    target.txvTime = null;
    target.txvDeadLine = null;
    target.txvTransfer = null;
    target.txvCopy = null;
    target.txvPriority = null;
    target.btnSubmit = null;
    target.llTransfer = null;
    target.llCopy = null;

    // Removes each click listener, since each one holds the activity through target, and then
    // drops the view reference.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}

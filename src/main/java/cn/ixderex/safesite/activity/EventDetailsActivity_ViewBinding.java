/*
 * Connects EventDetailsActivity's annotated fields to views found by id under a source view, and
 * releases them again. The one-argument constructor uses the window's decor view as that source.
 * The two-argument constructor looks up each view and fails if one is missing or has the wrong
 * type, giving the quoted field description in the error. It also attaches a debounced click
 * listener to the handle button. unbind nulls every field and detaches the listener; a second call
 * throws.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.obrovio.common.view.ImageCollection;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  private EventDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View btnHandleView;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // The decor view is the root of the activity's window, so every view in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.sclvRoot = Utils.findRequiredViewAsType(source, R.id.sclvRoot, "field 'sclvRoot'", NestedScrollView.class);
    target.txvProblem = Utils.findRequiredViewAsType(source, R.id.txvProblem, "field 'txvProblem'", TextView.class);
    target.txvExpectation = Utils.findRequiredViewAsType(source, R.id.txvExpectation, "field 'txvExpectation'", TextView.class);
    target.txvEventType = Utils.findRequiredViewAsType(source, R.id.txvEventType, "field 'txvEventType'", TextView.class);
    target.txvTitle = Utils.findRequiredViewAsType(source, R.id.txvTitle, "field 'txvTitle'", TextView.class);
    target.txvArea = Utils.findRequiredViewAsType(source, R.id.txvArea, "field 'txvArea'", TextView.class);
    target.txvProject = Utils.findRequiredViewAsType(source, R.id.txvProject, "field 'txvProject'", TextView.class);
    target.txvUnit = Utils.findRequiredViewAsType(source, R.id.txvUnit, "field 'txvUnit'", TextView.class);
    target.txvStartTime = Utils.findRequiredViewAsType(source, R.id.txvStartTime, "field 'txvStartTime'", TextView.class);
    target.txvEndTime = Utils.findRequiredViewAsType(source, R.id.txvEndTime, "field 'txvEndTime'", TextView.class);
    target.imvsProblem = Utils.findRequiredViewAsType(source, R.id.imvsProblem, "field 'imvsProblem'", ImageCollection.class);
    target.imvHandled = Utils.findRequiredViewAsType(source, R.id.imvHandled, "field 'imvHandled'", ImageCollection.class);
    target.llHandled = Utils.findRequiredViewAsType(source, R.id.llHandled, "field 'llHandled'", LinearLayout.class);
    target.rclvExamine = Utils.findRequiredViewAsType(source, R.id.rclvExamine, "field 'rclvExamine'", RecyclerView.class);
    target.flHandle = Utils.findRequiredViewAsType(source, R.id.flHandle, "field 'flHandle'", FrameLayout.class);
    target.txvOrderNo = Utils.findRequiredViewAsType(source, R.id.txvOrderNo, "field 'txvOrderNo'", TextView.class);
    target.txvPriority = Utils.findRequiredViewAsType(source, R.id.txvPriority, "field 'txvPriority'", TextView.class);
    // The button is looked up once as a plain View because it serves both as the field and as the
    // click source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnHandle, "field 'btnHandle' and method 'onBtnHandleClicked'");
    target.btnHandle = Utils.castView(view, R.id.btnHandle, "field 'btnHandle'", Button.class);
    btnHandleView = view;
    // ButterKnife's debouncing listener filters repeated clicks arriving in quick succession and
    // forwards the rest to onBtnHandleClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnHandleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsActivity target = this.target;
    // The target is the marker of a live binding; once it is cleared, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated or reentrant call hits the guard above.
    this.target = null;

    target.sclvRoot = null;
    target.txvProblem = null;
    target.txvExpectation = null;
    target.txvEventType = null;
    target.txvTitle = null;
    target.txvArea = null;
    target.txvProject = null;
    target.txvUnit = null;
    target.txvStartTime = null;
    target.txvEndTime = null;
    target.imvsProblem = null;
    target.imvHandled = null;
    target.llHandled = null;
    target.rclvExamine = null;
    target.flHandle = null;
    target.txvOrderNo = null;
    target.txvPriority = null;
    target.btnHandle = null;

    // Detaching the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    btnHandleView.setOnClickListener(null);
    btnHandleView = null;
  }
}

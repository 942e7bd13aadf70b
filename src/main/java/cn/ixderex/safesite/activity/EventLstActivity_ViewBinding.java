/*
 * Connects an EventLstActivity to its layout. It looks up the list, app bar, refresh frame,
 * project label and search bar under a root view and assigns them to the activity's fields. The
 * project label also gets a debounced click listener that calls onTxvProjectClicked, and the label
 * is kept here so that unbind can remove the listener. unbind clears everything once and throws if
 * it is called again.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.view.SearchBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EventLstActivity_ViewBinding implements Unbinder {
  private EventLstActivity target;

  private View txvProjectView;

  @UiThread
  public EventLstActivity_ViewBinding(EventLstActivity target) {
    // The decor view is the root, so the lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventLstActivity_ViewBinding(final EventLstActivity target, View source) {
    this.target = target;

    View view;
    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrame'", PtrFrameLayout.class);
    // A single lookup both fills the txvProject field and gives the view that receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.txvProject, "field 'txvProject' and method 'onTxvProjectClicked'");
    target.txvProject = Utils.castView(view, R.id.txvProject, "field 'txvProject'", TextView.class);
    txvProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxvProjectClicked();
      }
    });
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventLstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind call fails the null check and does not run
    // the cleanup twice.
    this.target = null;

    target.rclvData = null;
    target.appBarLayout = null;
    target.ptrFrame = null;
    target.txvProject = null;
    target.searchBar = null;

    // Removing the listener drops the listener's reference to the activity.
    txvProjectView.setOnClickListener(null);
    txvProjectView = null;
  }
}

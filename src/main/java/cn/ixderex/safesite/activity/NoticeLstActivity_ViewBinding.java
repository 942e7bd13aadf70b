/*
 * Assigns NoticeLstActivity's four view fields from its layout by id and expected type, and clears
 * them again in unbind. No click listeners are set here, so unbind only nulls fields.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.view.SearchBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NoticeLstActivity_ViewBinding implements Unbinder {
  private NoticeLstActivity target;

  @UiThread
  public NoticeLstActivity_ViewBinding(NoticeLstActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeLstActivity_ViewBinding(NoticeLstActivity target, View source) {
    this.target = target;

    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeLstActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvData = null;
    target.appBarLayout = null;
    target.ptrFrame = null;
    target.searchBar = null;
  }
}

/*
 * Looks up the list screen's RecyclerView, AppBarLayout, pull-to-refresh frame and SearchBar by id
 * in one view tree and stores each on the activity; unbind nulls all four and its own reference.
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

public class CompanyLstActivity_ViewBinding implements Unbinder {
  private CompanyLstActivity target;

  @UiThread
  public CompanyLstActivity_ViewBinding(CompanyLstActivity target) {
    // Defaults the root to the decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyLstActivity_ViewBinding(CompanyLstActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so binding stops at
    // the first mismatch and the later fields stay unassigned.
    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyLstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvData = null;
    target.appBarLayout = null;
    target.ptrFrame = null;
    target.searchBar = null;
  }
}

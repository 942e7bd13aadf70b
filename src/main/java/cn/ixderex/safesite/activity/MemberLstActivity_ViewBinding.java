/*
 * Looks up MemberLstActivity's list, app bar, refresh frame and search bar by id, checks each
 * view's type and stores it in the activity's field. unbind clears those fields and can run only
 * once, throwing on a repeat. No click listeners are attached here, since the activity wires its
 * own.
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

public class MemberLstActivity_ViewBinding implements Unbinder {
  private MemberLstActivity target;

  @UiThread
  public MemberLstActivity_ViewBinding(MemberLstActivity target) {
    // Without a source view the window decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLstActivity_ViewBinding(MemberLstActivity target, View source) {
    this.target = target;

    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLstActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvData = null;
    target.appBarLayout = null;
    target.ptrFrame = null;
    target.searchBar = null;
  }
}

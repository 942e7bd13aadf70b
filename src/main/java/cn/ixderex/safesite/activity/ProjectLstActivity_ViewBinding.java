/*
 * Looks up the four required views of ProjectLstActivity by id and stores them in its fields, and
 * unbind clears them again. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. unbind works once; a second call throws because target has
 * been set to null.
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

public class ProjectLstActivity_ViewBinding implements Unbinder {
  private ProjectLstActivity target;

  @UiThread
  public ProjectLstActivity_ViewBinding(ProjectLstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectLstActivity_ViewBinding(ProjectLstActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectLstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvData = null;
    target.appBarLayout = null;
    target.ptrFrame = null;
    target.searchBar = null;
  }
}

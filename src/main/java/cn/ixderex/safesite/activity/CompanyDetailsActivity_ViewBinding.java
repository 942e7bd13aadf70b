/*
 * Finds the activity's list view by id in the given root and stores it on the activity; unbind
 * later nulls that field and its own hold on the activity, and a second unbind throws.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

/**
 * Assigns CompanyDetailsActivity's single view field. unbind clears it once.
 */
public class CompanyDetailsActivity_ViewBinding implements Unbinder {
  private CompanyDetailsActivity target;

  @UiThread
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target) {
    // Searches the whole decor view, so the activity's layout must already be set or the required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target, View source) {
    this.target = target;

    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvData = null;
  }
}

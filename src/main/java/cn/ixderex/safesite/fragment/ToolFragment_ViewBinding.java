/*
 * Binds ToolFragment's RecyclerView field from its inflated view and clears it again on unbind().
 */
package cn.ixderex.safesite.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    // Looks up rclvData by id in the inflated view and throws if the view is missing or is not a
    // RecyclerView.
    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvData = null;
  }
}

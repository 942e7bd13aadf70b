/*
 * Connects a NoticeReadedInfoDialogFragment to its list view and three count TextViews, all of
 * which must exist under the root view or the constructor fails. unbind() nulls those four fields
 * and throws IllegalStateException if it is called a second time.
 */
package cn.ixderex.safesite.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class NoticeReadedInfoDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), whose null check rejects a second call.
   */
  private NoticeReadedInfoDialogFragment target;

  @UiThread
  public NoticeReadedInfoDialogFragment_ViewBinding(NoticeReadedInfoDialogFragment target,
      View source) {
    this.target = target;

    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
    target.txvSendTotal = Utils.findRequiredViewAsType(source, R.id.txvSendTotal, "field 'txvSendTotal'", TextView.class);
    target.txvReadCount = Utils.findRequiredViewAsType(source, R.id.txvReadCount, "field 'txvReadCount'", TextView.class);
    target.txvUnReadCount = Utils.findRequiredViewAsType(source, R.id.txvUnReadCount, "field 'txvUnReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReadedInfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.rclvData = null;
    target.txvSendTotal = null;
    target.txvReadCount = null;
    target.txvUnReadCount = null;
  }
}

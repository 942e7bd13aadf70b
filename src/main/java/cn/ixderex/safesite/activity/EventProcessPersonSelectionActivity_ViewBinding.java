/*
 * Assigns the required RecyclerView to an EventProcessPersonSelectionActivity when constructed,
 * and clears that field on unbind, which throws if the bindings were already cleared.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class EventProcessPersonSelectionActivity_ViewBinding implements Unbinder {
  private EventProcessPersonSelectionActivity target;

  @UiThread
  public EventProcessPersonSelectionActivity_ViewBinding(EventProcessPersonSelectionActivity target) {
    // Binds against the window's decor view, so the list is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventProcessPersonSelectionActivity_ViewBinding(EventProcessPersonSelectionActivity target,
      View source) {
    this.target = target;

    target.rclvData = Utils.findRequiredViewAsType(source, R.id.rclvData, "field 'rclvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventProcessPersonSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field is cleared, so a repeated unbind is caught by the
    // check above.
    this.target = null;

    target.rclvData = null;
  }
}

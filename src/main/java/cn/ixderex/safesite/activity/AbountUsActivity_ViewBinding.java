/*
 * Copies the version TextView from the view tree into the activity's field, and clears that field
 * again on unbind.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

/**
 * Binds AbountUsActivity's version text.
 */
public class AbountUsActivity_ViewBinding implements Unbinder {
  private AbountUsActivity target;

  @UiThread
  public AbountUsActivity_ViewBinding(AbountUsActivity target) {
    // Searches the window's decor view, so it only works after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbountUsActivity_ViewBinding(AbountUsActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.txvVersion = Utils.findRequiredViewAsType(source, R.id.txvVersion, "field 'txvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbountUsActivity target = this.target;
    // Unbinding works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvVersion = null;
  }
}

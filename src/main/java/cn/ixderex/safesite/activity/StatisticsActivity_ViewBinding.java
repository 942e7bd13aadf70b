/*
 * Finds StatisticsActivity's tab layout and pager in a root view and assigns them to its fields;
 * unbind clears both fields and may run only once.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.obrovio.common.view.FixViewPager;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FixViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Binds the statistics fragment's bar chart field to the chart in the inflated layout and clears
 * it on unbind.
 */
package cn.ixderex.safesite.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.github.mikephil.charting.charts.BarChart;

public class EventStatisticsFragment_ViewBinding implements Unbinder {
  private EventStatisticsFragment target;

  @UiThread
  public EventStatisticsFragment_ViewBinding(EventStatisticsFragment target, View source) {
    this.target = target;

    // A required lookup: binding fails if the layout has no chartView of type BarChart.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventStatisticsFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
  }
}

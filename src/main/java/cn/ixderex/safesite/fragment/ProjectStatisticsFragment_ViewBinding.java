/*
 * Connects a ProjectStatisticsFragment to its two PieCharts, both required under the root view.
 * unbind() nulls them and throws IllegalStateException on a second call.
 */
package cn.ixderex.safesite.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.github.mikephil.charting.charts.PieChart;

public class ProjectStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); its null check is how unbind() rejects a
   * repeated call.
   */
  private ProjectStatisticsFragment target;

  @UiThread
  public ProjectStatisticsFragment_ViewBinding(ProjectStatisticsFragment target, View source) {
    this.target = target;

    target.chartView1 = Utils.findRequiredViewAsType(source, R.id.chartView1, "field 'chartView1'", PieChart.class);
    target.chartView2 = Utils.findRequiredViewAsType(source, R.id.chartView2, "field 'chartView2'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.chartView1 = null;
    target.chartView2 = null;
  }
}

/*
 * Shows event statistics from the server as a grouped bar chart. onViewCreated sets up the chart,
 * legend and axes once. Each time the fragment resumes, loadData sends a request bound to the
 * fragment's lifecycle and passes the result to bindData. bindData builds one colored bar data set
 * per series, labels the x axis from the model's category list, and groups the bars side by side.
 */
package cn.ixderex.safesite.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.EventStatisticsModel;
import cn.ixderex.safesite.data.net.IStatisticsService;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EventStatisticsFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.chartView)
    BarChart chartView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chartView.getDescription().setEnabled(false);
        // This text is shown until data is set on the chart.
        chartView.setNoDataText("...");
        chartView.setDragEnabled(true);

        Legend l = chartView.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);
        l.setYOffset(0f);

        XAxis xAxis = chartView.getXAxis();
        // A granularity of 1 keeps x labels on whole values, which the label formatter turns into
        // category indexes.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);

        YAxis axisLeft = chartView.getAxisLeft();
        axisLeft.setValueFormatter(new LargeValueFormatter());
        axisLeft.setDrawGridLines(false);
        // Leaves 35% headroom above the tallest bar and pins the axis at 0.
        axisLeft.setSpaceTop(35f);
        axisLeft.setSpaceMin(1f);
        axisLeft.setGranularity(1f);
        axisLeft.setAxisMinimum(0f);

        chartView.getAxisRight().setEnabled(false);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Reloads on every resume, so the chart refreshes whenever the fragment comes back.
        loadData();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
    }

    private void loadData() {
        // bindToLifecycle ends the subscription with the fragment's lifecycle, so a late response
        // does not reach a chart that has been unbound.
        new BasicService<>(IStatisticsService.class)
                .method()
                .viaEvent(new BaseRequestModel())
                .compose(applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressObserver<HttpResult<EventStatisticsModel>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<EventStatisticsModel> value) {
                        bindData(value.getResult());
                    }
                });
    }

    /**
     * Works in two passes: it first creates the data sets with names and colors, and then fills
     * each set's entry list with one bar per value.
     */
    private void bindData(EventStatisticsModel model) {
        List<IBarDataSet> lstSet = new ArrayList<>();
        List<List<BarEntry>> lstEntry = new ArrayList<>();

        for (int i = 0; i < model.getSeries().size(); i++) {
            List<BarEntry> lst = new ArrayList<>();
            lstEntry.add(lst);
            BarDataSet set = new BarDataSet(lst, model.getSeries().get(i).getName());
            // Each series color must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            set.setColor(Color.parseColor(model.getSeries().get(i).getColor()));
            lstSet.add(set);
        }

        for (int i = 0; i < model.getSeries().size(); i++) {
            EventStatisticsModel.SeriesBean series = model.getSeries().get(i);
            for (int j = 0; j < series.getData().size(); j++) {
                // The j-th value of series i becomes a bar at x = j in the list owned by data set
                // i. Series of different lengths give groups with different bar counts.
                lstEntry.get(i).add(new BarEntry(j, series.getData().get(j)));
            }
        }

        chartView.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the axis value to a category index. For example, 1.7 gives label 1,
                // while negative values or values past the last index give an empty label.
                int v = (int) value;
                if (v >= 0 && v < model.getXAxis().size()) {
                    return model.getXAxis().get(v);
                }
                return "";
            }
        });

        BarData data = new BarData(lstSet);
        chartView.setData(data);
        chartView.invalidate();
        chartView.setAutoScaleMinMaxEnabled(true);
        // With no series there are no groups to lay out, and the chart stays empty.
        if (lstEntry.isEmpty()) {
            return;
        }

        // The group width is series count × (barWidth + barSpace) + groupSpace. With 3 series that
        // is 3 × 0.23 + 0.08 = 0.77, and with 4 series it is exactly 1.0.
        float groupSpace = 0.08f;
        float barSpace = 0.03f;
        float barWidth = 0.2f;

        // The bar width is set before the group width is read, because the group width depends on
        // it.
        chartView.getBarData().setBarWidth(barWidth);
        chartView.getXAxis().setAxisMinimum(0);
        // The x range is one group width per category, counted from the first series.
        chartView.getXAxis().setAxisMaximum(0 + chartView.getBarData().getGroupWidth(groupSpace, barSpace) * lstEntry.get(0).size());
        // Places each data set's bars next to each other within groups starting at x = 0. This
        // needs the bar width set first.
        chartView.groupBars(0, groupSpace, barSpace);

        // Bars grow upward over 1400 ms.
        chartView.animateY(1400);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the chart bound in onCreateView.
        unbinder.unbind();
    }
}

/*
 * Shows project statistics as two pie charts, one built from the model's insite list and one from
 * its outsite list. onCreateView inflates the layout and binds both charts. onViewCreated gives
 * them the same legend and empty-state settings and then calls loadData. loadData requests the
 * statistics through IStatisticsService and passes the result payload to bindData, which turns
 * each entry into a colored slice and animates both charts in. onDestroyView releases the
 * bindings.
 */
package cn.ixderex.safesite.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.ProjectStatisticsModel;
import cn.ixderex.safesite.data.net.IStatisticsService;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 项目统计
 */
public class ProjectStatisticsFragment extends BaseFragment {

    /**
     * Filled from the model's insite entries in bindData.
     */
    @BindView(R.id.chartView1)
    PieChart chartView1;

    /**
     * Filled from the model's outsite entries in bindData.
     */
    @BindView(R.id.chartView2)
    PieChart chartView2;

    /**
     * Held from onCreateView until onDestroyView, where it clears both chart fields.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both charts get identical settings: no description, "..." shown until data arrives, and
        // a vertical legend outside the chart at the top right.
        chartView1.getDescription().setEnabled(false);
        chartView1.setNoDataText("...");
        Legend l1 = chartView1.getLegend();
        l1.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l1.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l1.setOrientation(Legend.LegendOrientation.VERTICAL);
        l1.setDrawInside(false);
        l1.setXEntrySpace(7f);
        l1.setYEntrySpace(0f);
        l1.setTextSize(8f);
        l1.setYOffset(0f);

        chartView2.getDescription().setEnabled(false);
        chartView2.setNoDataText("...");
        Legend l2 = chartView2.getLegend();
        l2.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l2.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l2.setOrientation(Legend.LegendOrientation.VERTICAL);
        l2.setDrawInside(false);
        l2.setXEntrySpace(7f);
        l2.setYEntrySpace(0f);
        l2.setTextSize(8f);
        l2.setYOffset(0f);

        // Called last, so the data only reaches charts that are already configured.
        loadData();
    }


    private void loadData() {
        // Builds the service proxy on each call, so each call of loadData sends a new request.
        IStatisticsService service = new BasicService<>(IStatisticsService.class).method();
        service.viaProject(new BaseRequestModel())
                .compose(applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressObserver<HttpResult<ProjectStatisticsModel>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<ProjectStatisticsModel> result) {
                        // Only the model inside the HTTP wrapper reaches bindData.
                        bindData(result.getResult());
                    }
                });
    }

    /**
     * Each DataBean becomes one slice with its value and name, and its color string goes through
     * Color.parseColor. Entries and colors are appended in the same order, so slice i gets color
     * i; three beans give three slices in list order. A color string that parseColor cannot read
     * throws, and both charts stay unset.
     */
    private void bindData(ProjectStatisticsModel model) {

        //chartView1
        ArrayList<PieEntry> insideEntries = new ArrayList<>();
        ArrayList<Integer> insideColors = new ArrayList<>();
        for (ProjectStatisticsModel.DataBean bean : model.getInsite()) {
            insideEntries.add(new PieEntry(bean.getValue(), bean.getName()));
            insideColors.add(Color.parseColor(bean.getColor()));
        }
        // The data set label is empty, so the legend lists only the slice names.
        PieDataSet dataSet = new PieDataSet(insideEntries, "");
        dataSet.setDrawValues(true);
        // The 1-pixel slice space leaves a thin gap between neighbouring slices.
        dataSet.setSliceSpace(1f);
        dataSet.setDrawIcons(false);
        dataSet.setColors(insideColors);
        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        // Slice labels show the value cast to int, which drops the fraction: 12.7 is shown as
        // "12".
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                return String.valueOf((int) value);
            }
        });
        chartView1.setData(data);
        // invalidate redraws with the new data, and animateY then grows the chart in over 1400 ms
        // with ease-in-out.
        chartView1.invalidate();
        chartView1.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        //chartView2
        ArrayList<PieEntry> outsideEntries = new ArrayList<>();
        ArrayList<Integer> outsideColors = new ArrayList<>();
        for (ProjectStatisticsModel.DataBean bean : model.getOutsite()) {
            outsideEntries.add(new PieEntry(bean.getValue(), bean.getName()));
            outsideColors.add(Color.parseColor(bean.getColor()));
        }
        PieDataSet dataSet2 = new PieDataSet(outsideEntries, "");
        dataSet2.setDrawValues(true);
        dataSet2.setSliceSpace(1f);
        dataSet2.setDrawIcons(false);
        dataSet2.setColors(outsideColors);
        PieData data2 = new PieData(dataSet2);
        data2.setDrawValues(true);
        data2.setValueTextColor(Color.WHITE);
        data2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                return String.valueOf((int) value);
            }
        });
        chartView2.setData(data2);
        chartView2.invalidate();
        chartView2.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both chart fields, so no callback may touch the charts after this.
        unbinder.unbind();
    }
}

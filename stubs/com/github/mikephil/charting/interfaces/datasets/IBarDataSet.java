// Stand-in for MPAndroidChart 3.0 IBarDataSet: what a bar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getValues();

    String getLabel();

    int getColor();

    boolean isDrawValuesEnabled();
}

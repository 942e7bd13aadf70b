// Stand-in for MPAndroidChart 3.0 ChartData: the data sets of a chart and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class ChartData<D> {
    private final List<D> dataSets;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    public ChartData(List<D> dataSets) {
        this.dataSets = dataSets;
    }

    public List<D> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler handler) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, entry, dataSetIndex, handler);
        // Without a formatter, 3.0 prints "3" and 2.5 prints "2.5"; the library's default
        // formatter keeps one fixed number of decimals for all values.
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}

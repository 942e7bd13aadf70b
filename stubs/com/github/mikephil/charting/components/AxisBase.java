// Stand-in for MPAndroidChart 3.0 AxisBase: range, label step, label formatter and grid of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    private float granularity;
    private boolean centerAxisLabels;
    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private float spaceMin;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /**
     * Extra room below the data's minimum, in axis units, when no minimum is set.
     */
    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float minimumFor(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin - spaceMin;
    }

    public float maximumFor(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}

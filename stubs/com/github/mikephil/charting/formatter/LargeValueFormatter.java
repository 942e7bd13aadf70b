// Stand-in for MPAndroidChart 3.0 LargeValueFormatter: axis labels shortened with k / m / b / t.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IAxisValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(v) + SUFFIX[i];
    }
}

// Stand-in for MPAndroidChart 3.0 YAxis: a vertical axis; the headroom setting is accepted and ignored.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void setSpaceTop(float percent) {
    }
}

// Stand-in for MPAndroidChart 3.0 ComponentBase: a chart part; whether it is shown, its text size and offset are accepted and ignored.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float textSize) {
    }

    public void setYOffset(float yOffset) {
    }
}

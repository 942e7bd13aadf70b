// Stand-in for MPAndroidChart 3.0 Easing: the easing names the charts accept.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}

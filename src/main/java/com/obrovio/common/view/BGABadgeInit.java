/*
 * Hands a list of view classes to the badge library's BGABadge annotation. The class has no body
 * and exists only to carry the annotation.
 */
package com.obrovio.common.view;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.annotation.BGABadge;

/**
 * Each entry names one view type that the badge library is asked to handle. Putting a view type
 * here is how it gets included.
 */
@BGABadge({
        View.class,
        ImageView.class,
        TextView.class,
        ImageButton.class,
        AppCompatButton.class,
        AppCompatImageButton.class,
        Button.class,
        RadioButton.class,
        LinearLayout.class,
        FrameLayout.class,
        RelativeLayout.class})
public class BGABadgeInit {
}

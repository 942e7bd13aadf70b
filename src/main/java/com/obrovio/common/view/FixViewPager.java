/*
 * Wraps ViewPager so that both touch callbacks defer to it only while pagingEnabled is true;
 * setting it to false makes the pager ignore drags.
 */
package com.obrovio.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class FixViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the superclass when paging is disabled, so the pager never intercepts and
        // touches stay with the page's children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}

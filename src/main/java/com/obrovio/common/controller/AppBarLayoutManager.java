/*
 * Tracks whether an AppBarLayout is expanded or collapsed by registering itself as its offset
 * listener and keeping the last state passed to onStateChanged.
 */
package com.obrovio.common.controller;

import android.support.design.widget.AppBarLayout;

public class AppBarLayoutManager extends AppBarStatusChangeListener {
    /**
     * Treated as expanded until the first state change is reported.
     */
    private State state = State.EXPANDED;
    private AppBarLayout appBarLayout;
    public AppBarLayoutManager(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        appBarLayout.addOnOffsetChangedListener(this);
    }

    public boolean isExpanded() {
        return state == State.EXPANDED;
    }

    public boolean isCollapsed() {
        return state == State.COLLAPSED;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        this.state = state;
    }
}

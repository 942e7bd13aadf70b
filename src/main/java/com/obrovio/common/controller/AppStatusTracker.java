package com.obrovio.common.controller;

import android.app.Application;

/**
 * The start-up hook the application calls (nothing in the app reads foreground state).
 */
public class AppStatusTracker {

    public static void init(Application application) {
    }
}

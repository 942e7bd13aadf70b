package com.obrovio.common.util;

import android.content.Context;

/**
 * Keeps the application context for the common utilities.
 */
public class AppUtils {

    private static Context context;

    /**
     * Called first thing in Application.onCreate.
     */
    public static void sync(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }
}

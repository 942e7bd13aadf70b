/*
 * Static wrapper over one private SharedPreferences file: init stores the handle and every getter
 * and setter goes through it, so any call before init throws NullPointerException.
 */
package com.obrovio.common.data.persistent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store on SharedPreferences; init must run first.
 */
public class UserPreferences {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this sees the new value; the other puts and remove work the same way.
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

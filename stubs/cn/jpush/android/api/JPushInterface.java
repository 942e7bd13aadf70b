// Stand-in for the JPush push SDK: no push server; init gives the device a registration id and sends the registration broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id and the alias are kept in preferences. Notification taps are the
 * ACTION_NOTIFICATION_OPENED broadcast with the JSON in EXTRA_EXTRA.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("registration_id", id).apply();
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }
}

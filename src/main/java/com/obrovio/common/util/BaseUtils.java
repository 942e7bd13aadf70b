/*
 * Stateless helpers used across the app. getMacAddress asks the Wi-Fi service first and falls back
 * to getMac, and both treat 02:00:00:00:00:00 as no answer. The other helpers each wrap one
 * platform or JDK call.
 */
package com.obrovio.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.List;

/**
 * Small helpers: toasts, device data, hashing, units, validation.
 */
public class BaseUtils {

    private static final String NO_MAC = "02:00:00:00:00:00";

    /**
     * Safe from any thread: the toast is shown on the main thread.
     */
    public static void showToast(Context context, String msg) {
        // Using the application context keeps a posted toast from holding on to the caller's
        // activity.
        Context app = context.getApplicationContext();
        Runnable show = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // Off the main thread, for example in an io subscriber, the toast is posted to the
            // main thread.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static boolean isEmptyArray(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty string rather than an exception.
            return "";
        }
    }

    /**
     * The Wi-Fi MAC as the system reports it, else the network interface's.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // Null, empty and the placeholder all mean no usable answer, and the wlan0 lookup is
            // tried instead.
            if (!TextUtils.isEmpty(mac) && !NO_MAC.equals(mac)) {
                return mac;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getMac(context);
    }

    /**
     * The MAC of the wlan0 interface, or 02:00:00:00:00:00 when unknown.
     */
    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // %02x prints a byte as unsigned two-digit hex, so bytes 0x0a and 0xbc give
                    // "0a:bc"; the colon goes before every byte except the first.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NO_MAC;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each of the 16 digest bytes gives two hex digits, 32 characters in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, is rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static int dp2Px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isValidEmail(String email) {
        // Null and empty fail before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Facts about the device. values(Context) keeps the application context for the calls that take
 * none.
 */
public final class valueOf {
    /** The oldest Android version the games run on (8.0). */
    private static final int MIN_SDK_FOR_GAMES = Build.VERSION_CODES.O;
    private static final long GIB = 1024L * 1024L * 1024L;

    private static Context appContext;

    private valueOf() {
    }

    public static void values(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static int NetworkError() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * @return the Android API level as a string
     */
    public static String ParseError() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * @return maker and model, e.g. "Google Pixel 6"
     */
    public static String valueOf() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * @return the device memory level ("low", "medium" or "high") for the kept context, or
     * "unknown" before values(Context)
     */
    public static String values() {
        return appContext == null ? "unknown" : NetworkError(appContext);
    }

    /**
     * @return the device memory level: "low" under 2 GiB of RAM or on a low-RAM device, "medium"
     * under 4 GiB, else "high"
     */
    public static String NetworkError(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "unknown";
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (activityManager.isLowRamDevice() || memoryInfo.totalMem < 2 * GIB) {
            return "low";
        }
        return memoryInfo.totalMem < 4 * GIB ? "medium" : "high";
    }

    /**
     * @return the real size of the default display, or null when there is none
     */
    public static DisplayMetrics valueOf(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * @return true when the device runs an Android version the games support
     */
    public static boolean Request$ResourceLocationType() {
        return Build.VERSION.SDK_INT >= MIN_SDK_FOR_GAMES;
    }
}

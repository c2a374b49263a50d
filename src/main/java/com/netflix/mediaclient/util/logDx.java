package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's preferences (file "nfxpref"). Writes are applied at once in memory and saved in the
 * background; JSONException(Context) saves them before returning.
 */
public final class logDx {
    private static final String PREFS_NAME = "nfxpref";

    private logDx() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String values(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static long JSONException(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void AuthFailureError(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void AuthFailureError(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void AuthFailureError(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void NetworkError(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Saves every preference written so far to storage before returning.
     */
    public static void JSONException(Context context) {
        prefs(context).edit().commit();
    }

    /**
     * Reads the stream to its end.
     */
    public static byte[] values(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}

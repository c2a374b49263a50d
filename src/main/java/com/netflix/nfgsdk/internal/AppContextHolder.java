package com.netflix.nfgsdk.internal;

import android.content.Context;

/**
 * Keeps the game's application context for code that is reached without one (the classes the
 * hidden-class loader hands out). Set when the SDK is created.
 */
public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void set(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}

/*
 * Main-thread helpers: a Handler bound to the main looper for posting work there, a check of
 * whether the caller runs on that looper, and two asserts that throw IllegalStateException when
 * called on the wrong thread.
 */
package com.netflix.mediaclient.util;

import android.os.Handler;
import android.os.Looper;

public final class logE {

    public static final Handler NetworkError = new Handler(Looper.getMainLooper());

    public static boolean NetworkError() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean JSONException() {
        if (NetworkError()) {
            return true;
        }
        throw new IllegalStateException("Not on main thread when we should be there!");
    }

    public static boolean values() {
        if (NetworkError()) {
            throw new IllegalStateException("On main thread when we should NOT be theres!");
        }
        return true;
    }
}

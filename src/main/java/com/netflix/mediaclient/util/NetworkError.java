/*
 * Converts bytes to Base64 text and back, using the NO_WRAP flag in both directions so that
 * encoding and decoding agree on unbroken text.
 */
package com.netflix.mediaclient.util;

import android.util.Base64;

/**
 * Base64 on one line (no wrapping).
 */
public final class NetworkError {
    private NetworkError() {
    }

    public static String valueOf(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] AuthFailureError(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}

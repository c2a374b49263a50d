package com.netflix.mediaclient.util.d;

import android.content.Context;

import com.netflix.mediaclient.util.logDx;

/**
 * Remembers whether the SDK talks to an internal (test) environment.
 */
public final class AuthFailureError {
    private static final String KEY_INTERNAL_ENVIRONMENT = "nf_internal_environment";

    private AuthFailureError() {
    }

    public static void JSONException(Context context, boolean internalEnvironment) {
        logDx.AuthFailureError(context, KEY_INTERNAL_ENVIRONMENT, internalEnvironment);
    }
}

package com.netflix.mediaclient.util;

import android.content.Context;

/**
 * The key store the database keys live in, bound to the application.
 */
public final class logD {
    private final Context context;

    public logD(Context context) {
        this.context = context.getApplicationContext();
    }
}

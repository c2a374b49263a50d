/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import android.os.Handler;

/**
 * Delivers responses and errors on the handler's thread.
 */
public class valueOf extends com.android.volley.ExecutorDelivery implements logDx {
    public valueOf(Handler handler) {
        super(handler);
    }
}

package com.netflix.mediaclient.net;

import com.netflix.android.volley.VolleyError;

/**
 * An IOException carrying the Volley error of a failed HTTP exchange.
 */
public final class WrappedVolleyIOException extends java.io.IOException {
    public WrappedVolleyIOException(VolleyError error) {
        super(error);
    }
}

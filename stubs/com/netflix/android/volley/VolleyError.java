/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

/**
 * A failed request. It is a Volley error, so it passes through Volley's dispatchers unchanged.
 */
public class VolleyError extends com.android.volley.VolleyError {
    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }

    VolleyError(com.android.volley.NetworkResponse response) {
        super(response);
    }
}

/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

/**
 * The request could not be authorized (no or rejected credentials).
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }
}

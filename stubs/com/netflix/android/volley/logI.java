/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

/**
 * How long a request may take and whether it is tried again (Volley's RetryPolicy).
 */
public interface logI {
    /** @return the current timeout in ms */
    int AuthFailureError();

    /** @return how many times the request has been tried again */
    int JSONException();

    /**
     * Prepares the next try, or throws the error when no try is left.
     */
    void NetworkError(VolleyError error) throws VolleyError;
}

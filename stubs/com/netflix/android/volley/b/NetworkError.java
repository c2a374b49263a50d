/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley.b;

/**
 * Carries the log tag of the class that extends it.
 */
public class NetworkError {
    protected final String tag;

    public NetworkError(String tag) {
        this.tag = tag;
    }
}

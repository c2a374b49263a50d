/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley.b;

import com.netflix.android.volley.JSONException;

/**
 * A cache that keeps nothing (Volley's NoCache).
 */
public class Request extends com.android.volley.toolbox.NoCache implements JSONException {
}

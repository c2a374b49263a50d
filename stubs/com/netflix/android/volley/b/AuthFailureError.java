/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley.b;

import com.netflix.android.volley.Request;
import com.netflix.nfgsdk.internal.graphql.data.c.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Performs one HTTP request for the network (Volley's HttpStack).
 */
public interface AuthFailureError {
    Response performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, com.netflix.android.volley.AuthFailureError;
}

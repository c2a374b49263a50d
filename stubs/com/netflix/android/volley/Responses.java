/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import com.android.volley.NetworkResponse;
import com.netflix.nfgsdk.internal.graphql.data.c.Response;

import java.util.Collections;

/**
 * Converts between the program's network response and Volley's.
 */
final class Responses {
    private Responses() {
    }

    static NetworkResponse toVolley(Response response) {
        if (response == null) {
            return null;
        }
        return new NetworkResponse(response.statusCode, response.body,
                response.headers == null ? Collections.<String, String>emptyMap() : response.headers, response.cached);
    }

    static Response fromVolley(NetworkResponse response) {
        if (response == null) {
            return null;
        }
        return new Response(response.statusCode, response.data, response.headers, response.notModified);
    }
}

/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import com.netflix.nfgsdk.internal.graphql.data.c.Response;

/**
 * The server answered with an error status.
 */
public class ServerError extends VolleyError {
    public ServerError(Response response) {
        super(Responses.toVolley(response));
    }
}

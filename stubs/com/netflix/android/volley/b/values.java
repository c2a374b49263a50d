/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley.b;

import com.netflix.android.volley.NoConnectionError;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.ServerError;
import com.netflix.android.volley.VolleyError;
import com.netflix.android.volley.logVx;
import com.netflix.nfgsdk.internal.graphql.data.c.Response;

/**
 * Sends requests through an HTTP stack (Volley's BasicNetwork), with Volley's errors turned into
 * the fork's.
 */
public class values implements logVx {
    private final com.android.volley.toolbox.BasicNetwork network;

    public values(AuthFailureError httpStack) {
        this.network = new com.android.volley.toolbox.BasicNetwork(httpStack);
    }

    @Override
    public Response NetworkError(Request<?> request) throws VolleyError {
        try {
            com.android.volley.NetworkResponse response = network.performRequest(request);
            return new Response(response.statusCode, response.data, response.headers, response.notModified);
        } catch (VolleyError e) {
            throw e;
        } catch (com.android.volley.NoConnectionError e) {
            throw new NoConnectionError(e.getCause());
        } catch (com.android.volley.ServerError e) {
            throw new ServerError(e.networkResponse == null ? null : new Response(e.networkResponse.statusCode,
                    e.networkResponse.data, e.networkResponse.headers, e.networkResponse.notModified));
        } catch (com.android.volley.AuthFailureError e) {
            throw new com.netflix.android.volley.AuthFailureError(e.getMessage());
        } catch (com.android.volley.VolleyError e) {
            throw new VolleyError(e.getMessage(), e);
        }
    }
}

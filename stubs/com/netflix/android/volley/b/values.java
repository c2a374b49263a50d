/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley.b;

import com.android.volley.Header;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.netflix.android.volley.NoConnectionError;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.ServerError;
import com.netflix.android.volley.VolleyError;
import com.netflix.android.volley.logVx;
import com.netflix.nfgsdk.internal.graphql.data.c.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends requests through an HTTP stack (Volley's BasicNetwork does the work: retries, status codes,
 * reading the body), with Volley's errors turned into the fork's: a 401 or 403 gives
 * AuthFailureError, another status outside 2xx ServerError, no connection NoConnectionError.
 */
public class values implements logVx {
    private final AuthFailureError httpStack;
    private final BasicNetwork network;

    public values(AuthFailureError httpStack) {
        this.httpStack = httpStack;
        this.network = new BasicNetwork(new BaseHttpStack() {
            @Override
            public HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
                    throws IOException, com.android.volley.AuthFailureError {
                return send((Request<?>) request, additionalHeaders);
            }
        });
    }

    /**
     * Lets a subclass add headers to the ones the request gives, before it is sent.
     */
    public void JSONException(Request request, Map<String, String> headers) {
    }

    @Override
    public Response NetworkError(Request<?> request) throws VolleyError {
        try {
            return toResponse(network.performRequest(request));
        } catch (VolleyError e) {
            throw e;
        } catch (com.android.volley.AuthFailureError e) {
            throw new com.netflix.android.volley.AuthFailureError(e.getMessage());
        } catch (com.android.volley.ServerError e) {
            throw new ServerError(toResponse(e.networkResponse));
        } catch (com.android.volley.NoConnectionError e) {
            throw new NoConnectionError(e.getCause());
        } catch (com.android.volley.VolleyError e) {
            throw new VolleyError(e.getMessage(), e);
        }
    }

    private HttpResponse send(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, com.android.volley.AuthFailureError {
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        try {
            headers.putAll(request.VolleyError());
            JSONException(request, headers);
            Response response = httpStack.performRequest(request, headers);
            List<Header> responseHeaders = new ArrayList<>();
            if (response.headers != null) {
                for (Map.Entry<String, String> header : response.headers.entrySet()) {
                    responseHeaders.add(new Header(header.getKey(), header.getValue()));
                }
            }
            byte[] body = response.body == null ? new byte[0] : response.body;
            return new HttpResponse(response.statusCode, responseHeaders, body.length, new ByteArrayInputStream(body));
        } catch (com.netflix.android.volley.AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage(), e);
        }
    }

    private static Response toResponse(com.android.volley.NetworkResponse response) {
        if (response == null) {
            return null;
        }
        return new Response(response.statusCode, response.data, response.headers, response.notModified);
    }
}

/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * A request on the queue. It is a Volley request; subclasses give its headers, parameters and
 * priority, parse the program's network response and take the result or the error.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /**
     * Priority; the names are the values of the X-Netflix-Internal-Volley-Priority header.
     */
    public enum JSONException {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    protected Request(int method, String url) {
        super(method, url, null);
    }

    /**
     * @return the request's headers (none by default)
     */
    public Map<String, String> VolleyError() throws AuthFailureError {
        return new HashMap<>();
    }

    /**
     * @return the form parameters of a POST or PUT (none by default)
     */
    protected Map<String, String> getLogTag() throws AuthFailureError {
        return null;
    }

    public JSONException logD() {
        return JSONException.NORMAL;
    }

    protected abstract Response<T> parseNetworkResponse(com.netflix.nfgsdk.internal.graphql.data.c.Response response);

    @Override
    protected abstract void deliverResponse(T response);

    /**
     * Takes the error the request ended with (nothing by default).
     */
    public void deliverError(VolleyError error) {
    }

    /**
     * Tries the request again, and times it out, as the policy says.
     */
    public Request<?> AuthFailureError(final logI retryPolicy) {
        setRetryPolicy(new com.android.volley.RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return retryPolicy.AuthFailureError();
            }

            @Override
            public int getCurrentRetryCount() {
                return retryPolicy.JSONException();
            }

            @Override
            public void retry(com.android.volley.VolleyError error) throws com.android.volley.VolleyError {
                retryPolicy.NetworkError(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
            }
        });
        return this;
    }

    @Override
    public final Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        try {
            return VolleyError();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage(), e);
        }
    }

    @Override
    protected final Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        try {
            return getLogTag();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage(), e);
        }
    }

    @Override
    public final Priority getPriority() {
        return Priority.valueOf(logD().name());
    }

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> parsed = parseNetworkResponse(Responses.fromVolley(response));
        return parsed.error != null ? com.android.volley.Response.<T>error(parsed.error)
                : com.android.volley.Response.success(parsed.result, null);
    }

    @Override
    public final void deliverError(com.android.volley.VolleyError error) {
        deliverError(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error.getMessage(), error));
    }
}

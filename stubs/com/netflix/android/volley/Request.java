/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * A request on the queue. It is a Volley request: subclasses answer Volley's
 * parseNetworkResponse and deliverResponse, and give their headers, form parameters and priority
 * under the fork's names.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {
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

    /**
     * @return the request's priority (NORMAL by default)
     */
    public JSONException logD() {
        return JSONException.NORMAL;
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
    public final Priority getPriority() {
        return Priority.valueOf(logD().name());
    }

    @Override
    protected final Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        try {
            return getLogTag();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage(), e);
        }
    }
}

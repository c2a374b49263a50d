package com.netflix.mediaclient.util;

import java.util.Map;

/**
 * The five parts of a request that the query builder takes, in the order it takes them.
 */
public final class ServerError {
    public final String values;
    public final String NetworkError;
    public final Map<String, String> AuthFailureError;
    public final String JSONException;
    public final String valueOf;

    public ServerError(String values, String NetworkError, Map<String, String> AuthFailureError, String JSONException, String valueOf) {
        this.values = values;
        this.NetworkError = NetworkError;
        this.AuthFailureError = AuthFailureError;
        this.JSONException = JSONException;
        this.valueOf = valueOf;
    }
}

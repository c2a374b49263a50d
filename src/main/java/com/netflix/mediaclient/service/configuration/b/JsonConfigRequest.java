package com.netflix.mediaclient.service.configuration.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class with overridden methods common for {@link ConfigRequest}.
 */
abstract class JsonConfigRequest<T> extends com.netflix.mediaclient.service.webclient.volley.NetworkError<T> {
    JsonConfigRequest(Context context) {
        super(context);
    }


    /**
     * Stores the given request data and passes it on.
     *
     * @param requestData given request data
     */
    @Override
    public final void JSONException(com.netflix.mediaclient.service.webclient.JSONException requestData) {
        // The field must be set first, because the following line reads the request data back
        // through it.
        this.values = requestData;
        ParseError(this.values.values(null));
    }

    /**
     * Adds common headers.
     *
     * @return headers.
     * @throws com.netflix.android.volley.AuthFailureError N/A.
     */
    @Override
    public final Map<String, String> VolleyError() throws com.netflix.android.volley.AuthFailureError {
        Map<String, String> headers = super.VolleyError();
        // The superclass may return null. A fresh map gives the common headers somewhere to go.
        if (headers == null) { headers = new HashMap<>(); }
        com.netflix.mediaclient.b.ErrorUtils.addRoutingHeader(AuthFailureError_5, headers);
        return headers;
    }
}

/*
 * Holds the settings shared by the config requests built on the msl.a superclass. It fixes the
 * path at /android/samurai/masterConfig, the priority at HIGH and the tag at CONFIG, and it adds
 * routing and item headers to the superclass header maps. Subclasses supply parsing and result
 * delivery.
 */
package com.netflix.mediaclient.service.configuration.b;

import com.netflix.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

abstract class BaseConfigRequest<T> extends com.netflix.mediaclient.service.msl.a.valueOf<T> {

    @Override public final void ExtLogger() {
        Request$ResourceLocationType(AuthFailureError_4.Request$ResourceLocationType().values(null));
    }

    @Override public final Object ServerError() {
        return com.netflix.mediaclient.net.JSONException.CONFIG;
    }

    @Override
    public final Map<String, String> VolleyError() throws com.netflix.android.volley.AuthFailureError {
        // A null map from the superclass is replaced with a new HashMap, so the routing header and
        // the values(headers) step always get a map.
        Map<String, String> headers = super.VolleyError();
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.netflix.mediaclient.b.ErrorUtils.addRoutingHeader(valueOf_4, headers);
        values(headers);
        return headers;
    }

    @Override
    public final Map<String, String> getLogTag() throws com.netflix.android.volley.AuthFailureError {
        // When the superclass returns null, the item headers become the whole map. Otherwise
        // putAll merges them in, and on a duplicate key the item header wins.
        Map<String, String> headers = super.getLogTag();
        Map<String, String> itemsHeaders = AuthFailureError_4.Request$ResourceLocationType().values();
        if (headers == null) {
            headers = itemsHeaders;
        } else {
            headers.putAll(itemsHeaders);
        }
        return headers;
    }

    @Override public final Request.JSONException logD() {
        return Request.JSONException.HIGH;
    }

    @Override
    public final String reinitForVppa() {
        return "/android/samurai/masterConfig";
    }
}

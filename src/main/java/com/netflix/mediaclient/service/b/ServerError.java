package com.netflix.mediaclient.service.b;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Map;

/**
 * Callbacks for one request; NetworkError calls the before hook, then either the success or the
 * failure hook, never both.
 */
public interface ServerError {
   // Called before the request is performed
   void JSONException(Request<?> request);

   /**
    * Reached through NetworkError.JSONException(request, headers).
    */
   void values(Request<?> request, Map<String, String> headers);

   // Called when performing the request failed
   void JSONException(Request<?> request, VolleyError error);

   // Called after the request was performed successfully
   void valueOf(Request<?> request, com.netflix.nfgsdk.internal.graphql.data.c.Response response);
}

/*
 * Abstract Volley network base that wraps each performed request in the ServerError hooks: the
 * before-request hook runs first, then the success hook with the response or the failure hook with
 * the VolleyError, which is then rethrown. Subclasses supply the hooks, and JSONException(request,
 * headers) forwards to values.
 */
package com.netflix.mediaclient.service.b;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Map;

public abstract class NetworkError extends com.netflix.android.volley.b.values implements ServerError {
   public NetworkError(Context context, com.netflix.android.volley.b.AuthFailureError httpStack) {
      super(httpStack);
      context.getApplicationContext();
   }

   /**
    * Only the super call can throw VolleyError here, so the failure hook runs only for failures of
    * the underlying stack. Runtime exceptions from the hooks pass through without it.
    */
   private com.netflix.nfgsdk.internal.graphql.data.c.Response execute(Request<?> request) throws VolleyError {
      try {
         this.JSONException(request);
         com.netflix.nfgsdk.internal.graphql.data.c.Response response = super.NetworkError(request);
         this.valueOf(request, response);
         return response;
      } catch (VolleyError error) {
         this.JSONException(request, error);
         throw error;
      }
   }

   /**
    * By default the headers hook does nothing.
    */
   public void values(Request<?> request, Map<String, String> headers) {}

   public final void JSONException(Request request, Map<String, String> headers) {
      this.values(request, headers);
   }

   public final com.netflix.nfgsdk.internal.graphql.data.c.Response NetworkError(Request<?> request) throws VolleyError {
      return this.execute(request);
   }
}

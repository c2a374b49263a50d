/*
 * Fans out request lifecycle hooks from the NetworkError base to a shared list of handler entries.
 * NetworkError.execute calls the before-request hook, then either the response hook on success or
 * the failure hook on a VolleyError. The headers hook is reached through JSONException(request,
 * headers). Each hook walks the list in order and forwards to every entry whose matches accepts
 * the request.
 */
package com.netflix.mediaclient.service.b;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuthFailureError extends NetworkError {
   /**
    * Because the list is static, every instance shares it. CopyOnWriteArrayList iterators walk a
    * snapshot, so a change to the list during a dispatch does not throw
    * ConcurrentModificationException and is not seen by that dispatch.
    */
   private static final List<AuthFailureError.HandlerEntry> handlers = new CopyOnWriteArrayList();

   public AuthFailureError(Context context, com.netflix.android.volley.b.AuthFailureError httpStack) {
      super(context, httpStack);
   }

   /**
    * Before-request hook. More than one entry may receive the same request.
    */
   public final void JSONException(Request<?> request) {
      Iterator iterator = handlers.iterator();

      while(iterator.hasNext()) {
         AuthFailureError.HandlerEntry entry = (AuthFailureError.HandlerEntry)iterator.next();
         if(entry.matches(request)) {
            entry.handler.JSONException(request);
         }
      }

   }

   /**
    * Failure hook. The base rethrows the error after this returns, so entries can observe the
    * error but cannot suppress it.
    */
   public final void JSONException(Request<?> request, VolleyError error) {
      Iterator iterator = handlers.iterator();

      while(iterator.hasNext()) {
         AuthFailureError.HandlerEntry entry = (AuthFailureError.HandlerEntry)iterator.next();
         if(entry.matches(request)) {
            entry.handler.JSONException(request, error);
         }
      }

   }

   /**
    * Success hook. It runs with the response before the base returns that response to the caller.
    */
   public final void valueOf(Request<?> request, com.netflix.nfgsdk.internal.graphql.data.c.Response response) {
      Iterator iterator = handlers.iterator();

      while(iterator.hasNext()) {
         AuthFailureError.HandlerEntry entry = (AuthFailureError.HandlerEntry)iterator.next();
         if(entry.matches(request)) {
            entry.handler.valueOf(request, response);
         }
      }

   }

   public final void values(Request<?> request, Map<String, String> headers) {
      Iterator iterator = handlers.iterator();

      while(iterator.hasNext()) {
         AuthFailureError.HandlerEntry entry = (AuthFailureError.HandlerEntry)iterator.next();
         if(entry.matches(request)) {
            entry.handler.values(request, headers);
         }
      }

   }

   static class HandlerEntry {
      private ServerError handler;
      private List<Class> classes;

      // An entry without classes accepts every request
      public boolean matches(Request<?> request) {
         // Example: with classes [A, B] and a request that is an instance of B, A fails isInstance
         // and the loop continues, then B matches and the method returns true. If no class
         // matches, the iterator runs out and the method returns false.
         if(this.classes != null && !this.classes.isEmpty()) {
            Iterator iterator = this.classes.iterator();

            Class type;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               type = (Class)iterator.next();
            } while(!type.isInstance(request));

            return true;
         } else {
            return true;
         }
      }
   }
}

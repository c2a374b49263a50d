/*
 * Configuration agent contract that other agents query for settings. NetworkAgentImpl reads
 * Request$ResourceLocationType() both as the Apollo client endpoint and as each volley request's
 * location, and treats null as not configured. The nested NetworkError callback receives a Status.
 */
package com.netflix.mediaclient.service.configuration;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.configuration.c.getLogTag;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.ConsolidatedLoggingSessionSpecification;

import java.util.Collection;

public interface ConfigurationAgent extends Agent {
   ConsolidatedLoggingSessionSpecification AuthFailureError(String key);

   JSONException EventSender();

   com.netflix.mediaclient.service.configuration.esn.AuthFailureError NoConnectionError();

   boolean ParseError();

   /**
    * May return null; in that case NetworkAgentImpl.values returns false and leaves volley
    * requests unqueued.
    */
   com.netflix.mediaclient.service.webclient.JSONException Request$ResourceLocationType();

   com.netflix.mediaclient.util.ParseError TimeoutError();

   String VolleyError();

   values getLogTag();

   ParseError logD();

   String logDx();

   boolean logI();

   boolean logIx();

   String logV();

   Collection<String> logVDump();

   String logVx();

   String logW();

   void valueOf(String value);

   void values(MSLUserCredentialRegistry registry, boolean enabled, getLogTag callback);

   void values(String value);

   public interface NetworkError {
      void values(Status status);
   }
}

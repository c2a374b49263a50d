/*
 * Network agent that builds the Apollo executor and an MSL dispatcher in onInit, then routes each
 * submitted request by its type. MSL requests are queued only once MslAgent reports ready; until
 * then they wait in pendingRequests, which readyListener resubmits on onReady or clears on
 * onFailed. Volley web requests get credentials, a 10000 value object, the configuration agent and
 * the resource location before they are queued. onInit must run before any request reaches queue,
 * because queue is null until then.
 */
package com.netflix.mediaclient.service.b;

import android.content.Context;

import com.netflix.android.volley.b.Request;
import com.netflix.android.volley.logIx;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements NetworkAgent {
   /**
    * Dispatcher built and started in onInit; both the MSL path and the volley path enqueue onto
    * it.
    */
   private logIx queue;
   // MSL requests held back until the MSL agent is ready
   private List<com.netflix.mediaclient.service.msl.a.JSONException> pendingRequests = Collections.synchronizedList(new ArrayList());
   /**
    * Comes from the constructor; it is used to build the dispatcher and the MslHttpStack, and
    * NoConnectionError returns it.
    */
   private final com.netflix.mediaclient.net.TransportFactory networkFactory;
   /**
    * Null until onInit assigns the NetflixApolloExecutor, so AuthFailureError() returns null
    * before then.
    */
   private com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor requestSender;
   /**
    * Registered on MslAgent in onInit.
    */
   private AgentReadyListener readyListener = new AgentReadyListener() {
      public void onFailed() {
         // Held requests are dropped without being sent and are not retried.
         synchronized(NetworkAgentImpl.this.pendingRequests) {
            NetworkAgentImpl.this.pendingRequests.clear();
         }
      }

      public void onReady(Agent agent) {
         List<com.netflix.mediaclient.service.msl.a.JSONException> held;
         synchronized(NetworkAgentImpl.this.pendingRequests) {
            // Copies and clears the list under its lock, then resubmits outside that lock. This
            // thread therefore never waits for the agent lock while holding the list lock, which
            // is the reverse of the order values uses when it adds to the list.
            held = new ArrayList<>(NetworkAgentImpl.this.pendingRequests);
            NetworkAgentImpl.this.pendingRequests.clear();
         }
         for (com.netflix.mediaclient.service.msl.a.JSONException request : held) {
            // Each resubmission checks MslAgent readiness again, so a request is held again if
            // MslAgent still reports not ready.
            NetworkAgentImpl.this.values(request);
         }

      }
   };

   public NetworkAgentImpl(PlatformClientContext context, String[] names, com.netflix.mediaclient.net.TransportFactory networkFactory) {
      super(context, names);
      this.networkFactory = networkFactory;
      this.requestSender = null;
   }

   public final com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor AuthFailureError() {
      return this.requestSender;
   }

   public final String getName() {
      return "network";
   }

   public final com.netflix.mediaclient.net.TransportFactory NoConnectionError() {
      return this.networkFactory;
   }

   public final void onInit() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
      Context context = this.appContext;
      // The resource location from configuration becomes the endpoint string for the client behind
      // the Apollo executor.
      String endpoint = this.serviceProvider.getAgent(ConfigurationAgent.class).Request$ResourceLocationType().valueOf().toString();
      com.netflix.mediaclient.e.AuthFailureError client = new com.netflix.mediaclient.e.AuthFailureError(context, endpoint, this);
      this.requestSender = new com.netflix.nfgsdk.internal.graphql.d.NetflixApolloExecutor(new com.netflix.mediaclient.a.d.e.NetflixApolloClient(client), new DestroyedObservable(this));
      // Registering the listener here lets readyListener flush requests that were held before MSL
      // became ready.
      this.serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class).addReadyListener(this.readyListener);
      this.serviceProvider.getAgent(ConfigurationAgent.class);
      Integer.valueOf(4);
      // The dispatcher receives an AuthFailureError that wraps an MslHttpStack built with 10000.
      // Requests performed through that object pass the before, success and failure hooks.
      this.queue = this.networkFactory.createDispatcher(new Request(), new AuthFailureError(this.appContext, new com.netflix.mediaclient.service.msl.a.MslHttpStack(this.appContext, this.networkFactory, 10000)), 4, "msl");
      this.queue.valueOf();
      this.updateStatus(com.netflix.mediaclient.android.app.StatusCodes.OK);
   }

   /**
    * Synchronized on the agent, so concurrent submissions are routed one at a time.
    */
   public final synchronized boolean values(com.netflix.mediaclient.c.NetworkError request) {
      if(request == null) {
         return false;
      } else {
         if(request instanceof com.netflix.mediaclient.service.msl.a.JSONException) {
            com.netflix.mediaclient.service.msl.a.JSONException mslRequest = (com.netflix.mediaclient.service.msl.a.JSONException)request;
            com.netflix.mediaclient.service.msl.MslAgent mslAgent = this.serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class);
            // While ServerError() is false, the request is parked and false is returned;
            // readyListener resubmits it later.
            if(!mslAgent.ServerError()) {
               this.pendingRequests.add(mslRequest);
               return false;
            }

            mslAgent.reportError(mslRequest);
            this.queue.valueOf((com.netflix.android.volley.Request<?>) mslRequest);
         } else {
            // Any type other than the MSL and volley request classes is rejected with an exception
            // rather than with false.
            if(!(request instanceof com.netflix.mediaclient.service.webclient.volley.AuthFailureError)) {
               throw new IllegalStateException("Not supported implementation of NetflixDataRequest:" + request.getClass().getSimpleName());
            }

            com.netflix.mediaclient.service.webclient.volley.AuthFailureError volleyRequest = (com.netflix.mediaclient.service.webclient.volley.AuthFailureError)request;
            if(EventSender.isNotBlank(volleyRequest.getClass().getSimpleName())) {
               volleyRequest.getClass().getSimpleName();
            } else if(volleyRequest instanceof com.netflix.mediaclient.service.webclient.volley.AuthFailureError) {
               com.netflix.mediaclient.service.webclient.volley.AuthFailureError typedRequest = (com.netflix.mediaclient.service.webclient.volley.AuthFailureError)volleyRequest;
               Object value = volleyRequest.ServerError();
               if(value instanceof String) {
                  String text = (String)value;
               } else if(value != null) {
                  value.toString();
               }
            }

            UserAgent userAgent = this.serviceProvider.getAgent(UserAgent.class);
            // Credentials are attached only when addContext() is false and both the user agent and
            // its credential registry exist.
            if(!volleyRequest.addContext() && userAgent != null && userAgent.getUserCredentialRegistry() != null) {
               UserCredentialRegistry registry = userAgent.getUserCredentialRegistry();
               volleyRequest.NetworkError(new com.netflix.mediaclient.service.webclient.CredentialsWrapper(registry));
            }

            ConfigurationAgent configAgent = this.serviceProvider.getAgent(ConfigurationAgent.class);
            Integer.valueOf(10000);
            volleyRequest.AuthFailureError(new com.netflix.nfgsdk.internal.graphql.data.c.JSONException(10000));
            volleyRequest.AuthFailureError(configAgent);
            ConfigurationAgent configuration = this.serviceProvider.getAgent(ConfigurationAgent.class);
            boolean configured;
            // Without a resource location, the method returns false and the request is not queued,
            // although the timeout and configuration set above stay on the request.
            if(configuration.Request$ResourceLocationType() != null) {
               volleyRequest.JSONException(configuration.Request$ResourceLocationType());
               configured = true;
            } else {
               configured = false;
            }

            if(!configured) {
               return false;
            }

            this.queue.valueOf(volleyRequest);
         }

         // A true result means the request was handed to queue.
         return true;
      }
   }
}

/*
 * Network agent contract: it exposes the Apollo executor and the transport factory, and inherits
 * values(request) for submitting requests.
 */
package com.netflix.mediaclient.service.b;

import com.netflix.mediaclient.service.Agent;

public interface NetworkAgent extends Agent, valueOf {
   com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor AuthFailureError();

   com.netflix.mediaclient.net.TransportFactory NoConnectionError();
}

/*
 * Contract for a named service agent that declares dependency names, records which of them have
 * become ready, and tells listeners when it is ready.
 */
package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

public interface Agent extends logVx {
    com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor getGraphQlRepository();

    PlatformClientContext getClientContext();

    String getName();

    boolean isInitialized();

    void addReadyListener(AgentReadyListener readyListener);

    String[] getDependencies();

    boolean markDependencyReady(String dependency);
}

/*
 * Lookup point through which agents reach each other by name or class, plus the shared store,
 * app-state tracking and a background handler thread.
 */
package com.netflix.mediaclient.service;

import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

public interface ServiceProvider {
    Agent getAgent(String name);

    NgpStoreApi getStoreApi();

    <T extends Agent> void registerAgentReadyListener(Class<T> agentClass, AgentReadyListener agentReadyListener);

    com.netflix.nfgsdk.b.Listener getAppStateTracker();

    com.netflix.mediaclient.android.app.AppStateObserver getAppStatusTracker();

    <T extends Agent> T getAgent(Class<T> agentClass);

    HandlerThread getHandlerThread();
}

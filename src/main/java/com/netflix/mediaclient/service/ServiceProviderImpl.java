/*
 * Registry that agents use to find each other. The constructor starts a handler thread and indexes
 * the agents by name. It creates one ForegroundTracker, registers it for activity lifecycle events
 * and builds the store API around this provider. Lookup by name is an exact map hit; lookup by
 * class returns the first instance match in HashMap iteration order.
 */
package com.netflix.mediaclient.service;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.HashMap;
import java.util.Map;

public final class ServiceProviderImpl implements ServiceProvider {

    private final Map<String, Agent> agentsByName = new HashMap<>();
    /**
     * Started in the constructor and never quit in this class.
     */
    private HandlerThread handlerThread = new HandlerThread("nfagent");
    private final NgpStoreApi ngpStoreApi;
    private final Context context;
    private final com.netflix.mediaclient.android.app.ForegroundTracker appLifecycleCallbacks;

    public ServiceProviderImpl(PlatformClientContext platformClientContext, Agent[] agentList) {
        if (platformClientContext == null) {
            throw new IllegalArgumentException("Game context can not be null!");
        }
        // The handler thread is started only once this check passes, so a null Android context
        // throws without leaving a running thread.
        if (platformClientContext.getContext() != null) {
            this.handlerThread.start();
            this.context = platformClientContext.getContext();
            for (Agent agent : agentList) {
                // A duplicate name replaces the earlier agent, which can then no longer be found
                // by name.
                this.agentsByName.put(agent.getName(), agent);
            }
            this.appLifecycleCallbacks = new com.netflix.mediaclient.android.app.ForegroundTracker(platformClientContext);
            // Receives this provider before the constructor returns; the agents and the tracker
            // are already set at that point, but ngpStoreApi is not.
            this.ngpStoreApi = NgpStoreApi.createNgpStoreApi(platformClientContext, this);
            ((Application) this.context.getApplicationContext()).registerActivityLifecycleCallbacks(this.appLifecycleCallbacks);
            return;
        }
        throw new IllegalArgumentException("Android application context can not be null!");
    }

    public final Agent getAgent(String agentType) {
        if (agentType == null) {
            return null;
        }
        return this.agentsByName.get(agentType);
    }

    public final NgpStoreApi getStoreApi() {
        return this.ngpStoreApi;
    }

    /**
     * Adds the listener to the first agent that is an instance of the class and throws if none
     * matches. When several agents match, for example with a shared supertype, the one picked
     * depends on HashMap order.
     */
    public final void registerAgentReadyListener(Class serviceClass, AgentReadyListener readyListener) {
        if (serviceClass == null) {
            throw new IllegalStateException(" registerAgentReadyListener - clazz is null");
        } else if (readyListener == null) {
            throw new IllegalStateException(" registerAgentReadyListener - listener is null");
        } else {
            for (Agent agent : this.agentsByName.values()) {
                if (serviceClass.isInstance(agent)) {
                    agent.getName();
                    agent.addReadyListener(readyListener);
                    return;
                }
            }
            throw new IllegalStateException("Agent is not supported: " + serviceClass.getSimpleName());
        }
    }

    /**
     * Both tracker getters return the same ForegroundTracker object, seen through two interfaces.
     */
    public final com.netflix.nfgsdk.b.Listener getAppStateTracker() {
        return this.appLifecycleCallbacks;
    }

    public final com.netflix.mediaclient.android.app.AppStateObserver getAppStatusTracker() {
        return this.appLifecycleCallbacks;
    }

    /**
     * Returns null when no agent matches, whereas registerAgentReadyListener throws in that case.
     */
    public final <T extends Agent> T getAgent(Class<T> serviceClass) {
        for (Agent agent : this.agentsByName.values()) {
            if (serviceClass.isInstance(agent)) {
                return (T) agent;
            }
        }
        return null;
    }

    public final HandlerThread getHandlerThread() {
        return this.handlerThread;
    }
}

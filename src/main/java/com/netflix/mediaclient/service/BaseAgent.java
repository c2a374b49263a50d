/*
 * Shared base for agents that tracks one status, which declared dependencies are ready, and
 * listeners waiting for readiness. The expected order is: construct, call setServiceProvider, then
 * call init once. init hands onInit to a helper, and a subclass later reports its outcome through
 * updateStatus. updateStatus and addReadyListener both decide between ready and failed using
 * ServerError and hasFailed. They post each callback to the handler instead of calling it inline.
 * Dependency bookkeeping is separate and driven from outside through markDependencyReady.
 */
package com.netflix.mediaclient.service;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.logE;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAgent implements Agent {
    private Status status;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so agents must be built
     * on a thread that has one, and every callback runs on that thread.
     */
    public final Handler handler = new Handler();
    private long initStartTime;
    private String[] dependencies;
    /**
     * Seeded with FALSE for each declared name by the constructor; only markDependencyReady turns
     * entries TRUE.
     */
    private Map<String, Boolean> dependencyReady = new HashMap();
    /**
     * addReadyListener adds while holding the agent lock, as updateStatus iterates and clears under
     * it; the list itself also synchronizes single add and clear calls.
     */
    private List<AgentReadyListener> readyListeners = Collections.synchronizedList(new ArrayList());
    /**
     * Set by init and never reset, so isInitialized means init was started, not that onInit
     * finished.
     */
    private boolean initStarted;
    private values statusListener;
    public ServiceProvider serviceProvider;
    public Context appContext;
    public PlatformClientContext clientContext;
    protected final String packageName;

    /**
     * Returns true once every declared dependency has been marked. Throws for null, for the
     * agent's own name (case-insensitive) and for undeclared names (case-sensitive match).
     * Example: with dependencies {"msl","user"}, marking "msl" returns false and then marking
     * "user" returns true.
     */
    public final synchronized boolean markDependencyReady(String agentName) {
        boolean isDependency = false;
        if (agentName != null) {
            if (!agentName.equalsIgnoreCase(getName()) && this.dependencies != null) {
                for (String localName : this.dependencies) {
                    if (agentName.equals(localName)) {
                        isDependency = true;
                        break;
                    }
                }
            }
        }
        if (isDependency) {
            this.dependencyReady.put(agentName, Boolean.TRUE);
            return allDependenciesReady();
        }
        throw new IllegalArgumentException(agentName + " is not dependency of service agent: " + getClass().getSimpleName());
    }

    /**
     * Each pending listener gets onReady or onFailed according to the new status. A status that is
     * neither throws before the list is cleared, so pending listeners stay queued.
     */
    public final synchronized void updateStatus(Status statusCode) {
        this.status = statusCode;
        getClass().getSimpleName();
        Integer.valueOf(statusCode.getStatusCode().valueOf());
        Long.valueOf(System.currentTimeMillis() - this.initStartTime);
        if (this.statusListener != null) {
            this.handler.post(() -> BaseAgent.this.statusListener.AuthFailureError(this, statusCode));
        }
        for (final AgentReadyListener agentReadyListener : this.readyListeners) {
            if (ServerError()) {
                this.handler.post(() -> {
                    agentReadyListener.onReady(this);
                });
            } else if (hasFailed()) {
                this.handler.post(agentReadyListener::onFailed);
            } else {
                throw new IllegalArgumentException("Invalid state!");
            }
        }
        // Clearing makes each queued listener fire at most once; listeners added after a terminal
        // status are answered directly by addReadyListener.
        this.readyListeners.clear();
    }

    public BaseAgent(PlatformClientContext context, String[] dependencies) {
        if (context == null) {
            throw new IllegalArgumentException("Client context can not be null!");
        }
        this.clientContext = context;
        this.appContext = context.getContext();
        this.dependencies = dependencies;
        this.packageName = context.getContext().getPackageName();
        if (dependencies != null) {
            for (String agentName : dependencies) {
                this.dependencyReady.put(agentName, Boolean.FALSE);
            }
        }
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Needs setServiceProvider to have been called first; the network agent is looked up by class
     * on every call.
     */
    public com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor getGraphQlRepository() {
        com.netflix.mediaclient.service.b.NetworkAgent networkAgent = this.serviceProvider.getAgent(com.netflix.mediaclient.service.b.NetworkAgent.class);
        if (networkAgent != null) {
            return networkAgent.AuthFailureError();
        }
        throw new IllegalStateException("Network agent null - GraphQlRepository");
    }

    public final PlatformClientContext getClientContext() {
        return this.clientContext;
    }

    /**
     * True when there are no dependencies, or when every seeded entry is TRUE; a single FALSE
     * makes it false.
     */
    private synchronized boolean allDependenciesReady() {
        if (this.dependencies != null) {
            if (this.dependencies.length > 0) {
                for (Boolean value : this.dependencyReady.values()) {
                    if (value == null || !value.booleanValue()) {
                        getName();
                        return false;
                    }
                }
                getName();
                return true;
            }
        }
        return true;
    }

    protected final void reportNetworkError(com.netflix.mediaclient.c.NetworkError error) {
        com.netflix.mediaclient.service.b.NetworkAgent networkAgent = this.serviceProvider.getAgent(com.netflix.mediaclient.service.b.NetworkAgent.class);
        if (networkAgent != null) {
            networkAgent.values(error);
            return;
        }
        throw new IllegalStateException("NetworkAgent not found!");
    }

    /**
     * Synchronized with updateStatus, so a listener cannot slip in between that method's iteration
     * and its clear and then be lost.
     */
    public final synchronized void addReadyListener(AgentReadyListener readyListener) {
        if (ServerError()) {
            this.handler.post(() -> {
                readyListener.onReady(this);
            });
        } else if (hasFailed()) {
            this.handler.post(readyListener::onFailed);
        } else {
            this.readyListeners.add(readyListener);
        }
    }

    private synchronized boolean hasFailed() {
        if (this.status == null || !this.status.isError()) {
            return false;
        }
        return true;
    }

    /**
     * True only for a non-null status whose JSONException check passes; callers here treat that as
     * the ready state.
     */
    public final synchronized boolean ServerError() {
        if (this.status == null || !this.status.JSONException()) {
            return false;
        }
        return true;
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    public final String[] getDependencies() {
        return this.dependencies;
    }

    public final boolean isInitialized() {
        return this.initStarted;
    }

    /**
     * A second call returns without doing anything.
     */
    public final synchronized void init(values statusListener) {
        logE.JSONException();
        getClass().getSimpleName();
        if (this.initStarted) {
            new IllegalStateException(getClass().getSimpleName() + " init already called!");
            return;
        }
        this.initStarted = true;
        this.statusListener = statusListener;
        new com.netflix.mediaclient.android.app.JSONException().valueOf(() -> {
            getClass().getSimpleName();
            // Timestamp taken when the body actually starts, and later read in updateStatus.
            this.initStartTime = System.currentTimeMillis();
            try {
                onInit();
            } catch (Throwable t) {
                getName();
                // Any throwable from onInit is logged as an ErrorOccurred event carrying
                // INTERNAL_ERROR's name and code, then passed to updateStatus so waiting listeners
                // are answered.
                Status status = com.netflix.mediaclient.android.app.StatusCodes.INTERNAL_ERROR;
                Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.drm, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), 
                    String.valueOf(status.getStatusCode().valueOf()), null, 
                    ExtCLUtils.toError(com.netflix.mediaclient.util.b.AuthFailureError.clientFailure.name(), null, t))));
                updateStatus(status);
            }
        });
    }

    /**
     * On success nothing in this class sets a status, so the subclass's setup has to call
     * updateStatus itself for ready listeners to fire.
     */
    protected abstract void onInit() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException;
}

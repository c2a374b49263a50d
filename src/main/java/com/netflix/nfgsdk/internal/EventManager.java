/*
 * Fans SDK events out to a set of handlers, and feeds the game session with app lifecycle and UI
 * visibility changes. Nothing is wired at construction. Once the platform reports the session
 * agent ready, the session is added as a handler, and listeners are registered with the app status
 * tracker and the UI visibility manager. Visibility changes then reach every handler through
 * onNetflixUiVisible or onNetflixUiHidden, while background and foreground transitions go to the
 * session alone.
 */
package com.netflix.nfgsdk.internal;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.android.app.AppStateObserver;
import com.netflix.mediaclient.b.ErrorUtils;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.logE;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventManager implements NetflixSdkEventHandler {
    /**
     * This is a concurrent key set, so adding a handler while another thread iterates raises no
     * ConcurrentModificationException. A handler added twice is held once.
     */
    private final Set<NetflixSdkEventHandler> handlers = ConcurrentHashMap.newKeySet();
    /**
     * Maps the boolean visibility flag onto the two fan-out methods below, so handlers receive it
     * as ordinary SDK events.
     */
    private UiVisibilityManager.UiVisibilityListener uiVisibilityListener = visible -> {
        ErrorUtils.logVerbose("nf_eventMgr", "onNetflixUiVisibilityChange %b", visible);
        if (visible)
            onNetflixUiVisible();
        else {
            onNetflixUiHidden();
        }
    };
    private GameSessionHandler session;
    private AppStateObserver networkError;
    private AppStateObserver.Listener networkErrorListener = new AppStateObserver.Listener() {
        // App moved to the background
        @Override
        public void onBackground(AppStateObserver networkError) {
            ErrorUtils.logDebug("nf_eventMgr", "onBackground:: received");
            // Reading session into a local once keeps the null check and the call on the same
            // reference, even if onFailed clears the field in between.
            final GameSessionHandler currentSession = session;
            if (currentSession != null) {
                ErrorUtils.logDebug("nf_eventMgr", "onBackground:: received and passed to session!");
                currentSession.onBackground();
            } else {
                ErrorUtils.logVerbose("nf_eventMgr", "onBackground:: received, session missing!");
            }
        }

        // App returned to the foreground
        @Override
        public void onForeground(AppStateObserver networkError) {
            final GameSessionHandler currentSession = session;
            if (currentSession != null) {
                currentSession.onForeground();
            }
        }
    };

    /**
     * All wiring waits until the GameSessionHandler agent is ready. Until then handlers is empty and
     * events reach no one.
     */
    public EventManager(final NetflixPlatform platform) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(GameSessionHandler.class, new AgentReadyListener() {
            @Override
            public void onReady(Agent agent) {
                handleSession((GameSessionHandler) agent);
            }

            @Override
            public void onFailed() {
                // Clearing session makes later background and foreground callbacks do nothing.
                session = null;
            }

            void handleSession(GameSessionHandler s) {
                // session is set before any listener is registered, so the first lifecycle
                // callback already finds it.
                session = s;
                addEventHandler(session);

                networkError = platform.getServiceProvider().getAppStatusTracker();
                networkError.addListener(networkErrorListener);

                UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(uiVisibilityListener);
            }
        });
    }

    @Override
    public final void onNetflixUiHidden() {
        logE.JSONException();
        // Handlers are called on the calling thread, in the set's unspecified iteration order.
        for (NetflixSdkEventHandler handler : handlers) {
            handler.onNetflixUiHidden();
        }
    }

    @Override
    public final void onNetflixUiVisible() {
        logE.JSONException();
        for (NetflixSdkEventHandler handler : handlers) {
            handler.onNetflixUiVisible();
        }
    }

    @Override
    public final void onUserStateChange(NetflixSdkState netflixSdkState) {
        logE.JSONException();
        for (NetflixSdkEventHandler handler : handlers) {
            handler.onUserStateChange(netflixSdkState);
        }
    }

    public final void addEventHandler(NetflixSdkEventHandler handler) {
        handlers.add(handler);
    }
}

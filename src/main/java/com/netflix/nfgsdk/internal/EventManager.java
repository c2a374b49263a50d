package com.netflix.nfgsdk.internal;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.b.valueOf;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.logE;
import com.netflix.nfgsdk.internal.g.AuthFailureError;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards each SDK event to every registered handler. It is also a handler, so it can be chained.
 */
public final class EventManager implements NetflixSdkEventHandler {
    /**
     * A concurrent set lets handlers be added while a dispatch loop iterates, with no
     * ConcurrentModificationException. Adding the same handler twice keeps one entry.
     */
    private final Set<NetflixSdkEventHandler> handlers = ConcurrentHashMap.newKeySet();
    private UiVisibilityManager.UiVisibilityListener uiVisibilityListener = visible -> {
        valueOf.NetworkError("nf_eventMgr", "onNetflixUiVisibilityChange %b", visible);
        if (visible)
            onNetflixUiVisible();
        else {
            onNetflixUiHidden();
        }
    };
    private AuthFailureError session;
    private NetworkError networkError;
    private NetworkError.valueOf networkErrorListener = new NetworkError.valueOf() {
        // App moved to the background
        @Override
        public void AuthFailureError(NetworkError networkError) {
            valueOf.valueOf("nf_eventMgr", "onBackground:: received");
            // The field is read once into a local because onFailed can set it to null between the
            // check and the call.
            final AuthFailureError currentSession = session;
            if (currentSession != null) {
                valueOf.valueOf("nf_eventMgr", "onBackground:: received and passed to session!");
                currentSession.ParseError();
            } else {
                valueOf.NetworkError("nf_eventMgr", "onBackground:: received, session missing!");
            }
        }

        // App returned to the foreground
        @Override
        public void NetworkError(NetworkError networkError) {
            final AuthFailureError currentSession = session;
            if (currentSession != null) {
                currentSession.Request$ResourceLocationType();
            }
        }
    };

    /**
     * All wiring waits until the AuthFailureError agent is ready. Until then handlers is empty and
     * events reach no one.
     */
    public EventManager(final NetflixPlatform platform) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(AuthFailureError.class, new AgentReadyListener() {
            @Override
            public void onReady(Agent agent) {
                handleSession((AuthFailureError) agent);
            }

            @Override
            public void onFailed() {
                // Only the field is cleared. A session already added to handlers stays there and
                // keeps receiving events.
                session = null;
            }

            void handleSession(AuthFailureError s) {
                session = s;
                // Registering the session as a handler routes the visibility and user-state events
                // below to it.
                addEventHandler(session);

                networkError = platform.valueOf().NetworkError();
                networkError.values(networkErrorListener);

                // Registered last, so visibility changes are only dispatched once the session and
                // network listener are in place.
                UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(uiVisibilityListener);
            }
        });
    }

    @Override
    public final void onNetflixUiHidden() {
        logE.JSONException();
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

    /**
     * There is no removal, so a handler stays registered for the life of this manager.
     */
    public final void addEventHandler(NetflixSdkEventHandler handler) {
        handlers.add(handler);
    }
}

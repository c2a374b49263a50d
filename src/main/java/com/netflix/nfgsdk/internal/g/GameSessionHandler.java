/*
 * Agent and SDK event handler for game sessions: access checks report through GameAccessCallback,
 * alongside session control, offline-token and lifecycle calls.
 */
package com.netflix.nfgsdk.internal.g;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.mediaclient.service.Agent;

public interface GameSessionHandler extends NetflixSdkEventHandler, Agent {
    void checkGameAccess(GameAccessCallback gameAccessCallback);

    void endSession();

    boolean hasOfflineToken();

    boolean isSessionValid();

    void logSessionState();

    void restartSession();

    void onBackground();

    void onForeground();
}

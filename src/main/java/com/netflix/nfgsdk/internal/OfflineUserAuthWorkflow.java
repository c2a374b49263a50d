/*
 * Without a network, start either lets play go on from the offline token or shows an SDK error
 * screen, and it calls the callback only when that token is still valid.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.android.app.StatusCodes;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;

/**
 * Without a network: a signed-in profile plays on while its offline token is valid; otherwise the
 * matching error screen is shown.
 */
final class OfflineUserAuthWorkflow extends UserAuthWorkflow {

    OfflineUserAuthWorkflow(Context context, GameAppContext appContext, NetflixPlatform platform, UserAgent userAgent,
                            GameSessionHandler session) {
        super(context, appContext, platform, userAgent, session);
    }

    @Override
    void start(final Callback callback) {
        // All three conditions must hold. A null session (no game session agent) or a missing
        // token falls through to the no-connectivity error.
        if (userAgent.getUserState() == UserAgent.UserState.SignedIn && session != null && session.hasOfflineToken()) {
            if (session.isSessionValid()) {
                callback.onComplete("offline token valid");
            } else {
                // An expired token shows its own screen and returns without calling the callback.
                appContext.getSdkUi().onOfflineTokenExpired(StatusCodes.NGP_OFFLINE_TOKEN_EXPIRED);
            }
            return;
        }
        appContext.getSdkUi().launchErrorActivityForStatus(StatusCodes.NO_CONNECTIVITY);
    }
}

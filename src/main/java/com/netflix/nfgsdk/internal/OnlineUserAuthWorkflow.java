/*
 * Runs the sign-in path when a network is available: a shared logout check comes first, then a
 * branch on the user agent's state. A shared logout, a signed-out user sent into SSO and a user
 * shown the profile gate all leave the callback uncalled. Any other state goes on to the game
 * access check. There, success or a null session completes the callback, and an error opens the
 * error screen.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.nfgsdk.internal.g.GameAccessCallback;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;

/**
 * With a network: honours a sign-out made in another app of the maker, then signs the user in or
 * asks for a profile, and with a signed-in profile checks the game access.
 */
final class OnlineUserAuthWorkflow extends UserAuthWorkflow {

    OnlineUserAuthWorkflow(Context context, GameAppContext appContext, NetflixPlatform platform, UserAgent userAgent,
                           GameSessionHandler session) {
        super(context, appContext, platform, userAgent, session);
    }

    @Override
    void start(final Callback callback) {
        userAgent.performSharedLogoutCheck(new UserAgent.SharedLogoutCheckCallback() {
            @Override
            public void onSharedLogoutCheckDone(boolean sharedLogout) {
                // The logout reaches the user status listener, which rebuilds the state.
                if (sharedLogout) {
                    userAgent.requestSharedLogout();
                    return;
                }
                switch (userAgent.getUserState()) {
                    case NotSignedIn:
                        // Sign-in happens on screen, so its outcome arrives through the user
                        // status listener rather than through this callback.
                        userAgent.startSsoFlow();
                        break;
                    case SignedInForceSelectProfile:
                        appContext.getSdkUi().showProfileGate(ProfileGateReason.signedInForceSelectProfile);
                        break;
                    default:
                        // Every other state, SignedIn among them, continues to the access check.
                        checkGameAccess(callback);
                }
            }
        });
    }

    private void checkGameAccess(final Callback callback) {
        // Without a game session agent there is no access to check, so being signed in is enough.
        if (session == null) {
            callback.onComplete("signed in");
            return;
        }
        session.checkGameAccess(new GameAccessCallback() {
            @Override
            public void onCheckGameAccessError(Status status) {
                // The callback is not called on error; the error screen takes over.
                appContext.getSdkUi().launchErrorActivityForStatus(status);
            }

            @Override
            public void onCheckGameAccessSuccess(GamingAccessResponse gamingAccessResponse) {
                callback.onComplete("game access granted");
            }
        });
    }
}

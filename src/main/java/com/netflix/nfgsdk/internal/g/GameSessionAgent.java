/*
 * Keeps the game session: the offline token held through the app context, engagement reporting
 * through AppStateReporter, and the game access check. onInit loads the token and builds the
 * reporter before reporting OK. checkGameAccess sends a request through the MSL agent with the
 * offline token, the profile's gamer access token and the app language. The server's answer then
 * comes to valueOf, which stores both tokens and picks the SDK UI screen for a limit or a denial.
 * restartSession clears the token and starts a fresh check.
 */
package com.netflix.nfgsdk.internal.g;

import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.StatusCodes;
import com.netflix.mediaclient.b.ErrorUtils;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.service.msl.MslAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.data.c.NoConnectionError;

/**
 * The game session: reports engagement (start, stop and heartbeat) through AppStateReporter, keeps
 * the offline token and checks the game access. The platform creates it after the MSL and user
 * agents.
 */
public class GameSessionAgent extends BaseAgent implements GameSessionHandler {
    private final OfflineToken offlineToken = new OfflineToken();
    private final NoConnectionError gameplay = new NoConnectionError();
    private AppStateReporter appStateReporter;

    public GameSessionAgent(PlatformClientContext context, String[] dependencies) {
        super(context, dependencies);
    }

    @Override
    public String getName() {
        return "gameSession";
    }

    @Override
    protected void onInit() {
        offlineToken.load(appContext);
        // onBackground, onForeground and onUserStateChange use the reporter without a null check,
        // so they must not run before onInit.
        appStateReporter = new AppStateReporter(serviceProvider, gameplay);
        updateStatus(StatusCodes.OK);
    }

    /**
     * The server's answer to checkGameAccess, reached through GameAccessCallbackProxy: keeps the
     * new offline token and gamer access token, then shows a limit or a denial.
     */
    public void valueOf(GamingAccessResponse response) {
        offlineToken.store(appContext, response.getNgpToken());
        final UserAgent userAgent = serviceProvider.getAgent(UserAgent.class);
        userAgent.onGamerAccessTokenRenewed(response.getToken());
        // A limit takes precedence over a denial, and a response with neither only stores the
        // tokens.
        if (response.getLimitsExceededError() != null) {
            clientContext.getSdkUi().onGameLimitExceeded(response.getLimitsExceededError().getErrorStatus());
        } else if (response.getAccessDeniedError() != null) {
            final Status status = response.getAccessDeniedError().getErrorStatus();
            // A forced logout wins over the denial's status code. Only when there is none is an
            // update-required status told apart from other denials.
            if (response.isForceLogout(response)) {
                userAgent.requestNgpAccessLogout(UserAgent.LogoutReason.NgpAccessDenied);
            } else if (status.getStatusCode() == StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED) {
                clientContext.getSdkUi().onAppUpdateRequired();
            } else {
                clientContext.getSdkUi().onNpgCheckAccessUnknownAction(status);
            }
        }
    }

    @Override
    public void checkGameAccess(GameAccessCallback gameAccessCallback) {
        final UserAgent userAgent = serviceProvider.getAgent(UserAgent.class);
        // With no current profile, the request carries null in place of the gamer access token.
        final UserProfile profile = userAgent.getCurrentProfile();
        serviceProvider.getAgent(MslAgent.class).handleError(
                new com.netflix.mediaclient.service.user.a.c.NetworkError(
                        new GameAccessCallbackProxy(gameAccessCallback, this), offlineToken.token,
                        profile == null ? null : profile.getGamerAccessToken(), userAgent.getCurrentAppLanguage(),
                        clientContext));
    }

    /**
     * The offline token belongs to the signed-in user, so it goes when the session ends.
     */
    @Override
    public void endSession() {
        offlineToken.clear(appContext);
    }

    @Override
    public boolean hasOfflineToken() {
        // Presence only means a non-empty token string; whether the token is still usable is
        // answered by isSessionValid.
        return !offlineToken.token.isEmpty();
    }

    @Override
    public boolean isSessionValid() {
        return offlineToken.isValid();
    }

    @Override
    public void logSessionState() {
        ErrorUtils.logInfo("nf_gameSession", "offlineToken present=%b expiryTimeMs=%d",
                hasOfflineToken(), offlineToken.expiryTimeMs);
    }

    /**
     * Drops the offline token and asks the server for a new one.
     */
    @Override
    public void restartSession() {
        // Clearing first keeps the dropped token out of the access request that follows.
        endSession();
        // No caller waits on this check, so a null callback goes into the proxy.
        checkGameAccess(null);
    }

    @Override
    public void onBackground() {
        appStateReporter.onBackground();
    }

    @Override
    public void onForeground() {
        appStateReporter.onForeground();
    }

    @Override
    public void onNetflixUiHidden() {
    }

    @Override
    public void onNetflixUiVisible() {
    }

    @Override
    public void onUserStateChange(NetflixSdkState netflixSdkState) {
        // Every user state change is passed on as a profile change; the new state itself is not
        // read.
        appStateReporter.onProfileChanged();
    }
}

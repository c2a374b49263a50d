/*
 * Base for user-agent workflows that captures the agent's context, user manager, session manager
 * and a log prefix when it is built. refreshProfiles sends a profile-list request through the MSL
 * agent. When the returned status's JSONException() check holds, it replaces the stored profiles,
 * then hands the status to an optional callback. signIn stores a returned account's user, profiles
 * and primary profile, then may refresh the SSO token depending on a configuration flag.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

/**
 * The log prefix (the package name) is read once, at construction.
 */
abstract class BaseWorkflow {
    protected final UserAgentImpl agent;
    protected final Context context;
    protected final com.netflix.mediaclient.service.msl.MslAgent msl;
    protected final Handler handler;
    /**
     * profileStore and sessionManager are fetched from the agent once, so a workflow keeps using
     * these instances even if the agent later returns others.
     */
    protected final UserSessionState profileStore;
    protected final String currentProfileId;
    protected final SsoTokenManager sessionManager;

    BaseWorkflow(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent msl) {
        this.handler = handler;
        this.agent = userAgent;
        this.msl = msl;
        this.context = userAgent.appContext;
        this.profileStore = userAgent.getUserManager();
        this.currentProfileId = this.profileStore.getPackageName();
        this.sessionManager = userAgent.getSessionManager();
    }

    final void refreshProfiles(final UserAgentCallback userCallback) {
        com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError listener = new com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError() {

            public void NetworkError(com.netflix.mediaclient.service.user.c.AccountData jsonObject, Status res) {
                // A null status skips the update, and at the callback it is replaced by
                // INTERNAL_ERROR, so the callback never receives null.
                if (res != null && res.JSONException()) {
                    // This passes false to updateProfiles, while BaseAction's refresh passes true.
                    BaseWorkflow.this.profileStore.updateProfiles(jsonObject.values(), false);
                    com.netflix.mediaclient.b.ErrorUtils.logVerbose(
                        "nf_userAgent_baseWorkflow", "%s Profile list refreshed...", BaseWorkflow.this.currentProfileId
                    );
                } else {
                    com.netflix.mediaclient.b.ErrorUtils.logDebug(
                        "nf_userAgent_baseWorkflow", "%s Profile list refreshed failed...", BaseWorkflow.this.currentProfileId
                    );
                }

                // The callback is optional; with null, the outcome is only logged.
                if (userCallback != null) {
                    userCallback.onRefreshProfilesComplete(res == null ? com.netflix.mediaclient.android.app.StatusCodes.INTERNAL_ERROR : res);
                }
            }
        };
        com.netflix.mediaclient.service.msl.MslAgent msl = this.msl;
        this.agent.getLogoutRequest();
        ServerError serverError = this.profileStore.getProfileIdState();
        com.netflix.mediaclient.service.msl.a.JSONException<com.netflix.mediaclient.service.user.c.AccountData> request = new com.netflix.mediaclient.service.user.a.NoConnectionError(listener);
        // The profile-id state is attached with valueOf before handleError submits the request.
        request.valueOf(serverError);
        msl.handleError(request);
    }

    /**
     * Takes over the account a sign-in returned: its owner, its profiles and, as the current
     * profile, its primary one; then shares the session with the account's other games.
     */
    final void signIn(com.netflix.mediaclient.service.user.c.AccountData account) {
        // The user and the profile list are stored before the primary profile is selected.
        this.profileStore.setUser(account.valueOf());
        this.profileStore.setProfiles(account.values());
        UserProfile primary = account.NetworkError();
        // Without a primary profile, no token check or selection happens, and only the SSO step
        // below can still run.
        if (primary != null) {
            this.msl.checkToken(null, primary.getProfileGuid());
            this.profileStore.getProfileIdState().values(primary.getProfileGuid());
            this.profileStore.selectProfile(primary.getProfileGuid(), getLogTag.login);
        }
        // The SSO token is refreshed only when the configuration's logIx() is false.
        if (!this.agent.serviceProvider.getAgent(ConfigurationAgent.class).logIx()) {
            this.sessionManager.refreshSsoToken();
        }
    }
}

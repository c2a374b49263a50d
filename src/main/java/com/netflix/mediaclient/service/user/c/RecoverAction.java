/*
 * Tries to restore a known user from credentials that the MSL agent backed up. When backups exist
 * for the expected user id, it sends a profile-list request authenticated with them. On success it
 * stores the user id, reselects the expected profile, refreshes the SSO token and runs the shared
 * profile refresh. With no matching backups, or when the request fails, it refreshes the user
 * state instead. Each branch reports OK, directly or through refreshProfiles.
 */
package com.netflix.mediaclient.service.user.c;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.UserAgentUtil;
import com.netflix.mediaclient.service.user.getLogTag;
import com.netflix.mediaclient.service.user.UserSessionState;
import com.netflix.mediaclient.util.TimeoutError;
import com.netflix.msl.g.ServerError;

final class RecoverAction extends BaseAction {
    /**
     * This id is compared with the backup's valueOf field, and a null id throws at that
     * comparison.
     */
    String expectedId;

    RecoverAction(com.netflix.mediaclient.service.ServiceProvider serviceLocator, String expectedUserId) {
        super(serviceLocator);
        this.expectedId = expectedUserId;
    }

    // Tries to re-authenticate the expected user with the backed-up MSL credentials.
    protected final void doExecute() {
        final TimeoutError backedUpCredentials = getMsl().ParseError();
        // For example, expected "u1" with backups for "u2" skips recovery: the state is refreshed
        // and OK is reported at once.
        if (backedUpCredentials == null || !this.expectedId.equals(backedUpCredentials.valueOf)) {
            getUserAgent().refreshUserState();
            this.callback.onResult(com.netflix.mediaclient.android.app.StatusCodes.OK);
            return;
        }
        // Built from the backup's AuthFailureError and JSONException fields; its class name is
        // what both log lines report.
        final ServerError serverError = new ServerError(backedUpCredentials.AuthFailureError, backedUpCredentials.JSONException);
        com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError listener = new com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError() {
            public void NetworkError(AccountData jsonObject, Status res) {
                if (res.JSONException()) {
                    com.netflix.mediaclient.b.ErrorUtils.logDebug(
                        "nf_userAgent_init_LastKnownUserIsNoyValid",
                        "User recovery success using " + serverError.getClass().getSimpleName()
                    );
                    // The check above makes this id equal expectedId, so the stored id and the
                    // selected profile match.
                    RecoverAction.this.getUserAgent().getUserManager().getProfileIdState().values(backedUpCredentials.valueOf);
                    UserSessionState profileStore = RecoverAction.this.getUserAgent().getUserManager();
                    // With no stored profile list, selection is skipped, but the token and profile
                    // refreshes still run.
                    if (profileStore.getProfiles() != null) {
                        profileStore.selectProfile(RecoverAction.this.expectedId, getLogTag.restoreProfile);
                    }
                    RecoverAction.this.getUserAgent().getSessionManager().refreshSsoToken();
                    // This refresh reports OK to the callback, so this branch calls no onResult
                    // itself.
                    RecoverAction.this.refreshProfiles();
                } else {
                    com.netflix.mediaclient.b.ErrorUtils.logError(
                        "nf_userAgent_init_LastKnownUserIsNoyValid",
                        "Failed to refresh credentials using %s!", serverError.getClass().getSimpleName()
                    );
                    RecoverAction.this.getUserAgent().refreshUserState();
                    RecoverAction.this.callback.onResult(com.netflix.mediaclient.android.app.StatusCodes.OK);
                }
            }
        };
        getUserAgent().getLogoutRequest();
        MSLUserCredentialRegistry mslUserCredentialRegistry = UserAgentUtil.newRegistry(backedUpCredentials.valueOf, serverError, getUserAgent().getUserManager().getProfileIdState());
        com.netflix.mediaclient.service.msl.a.JSONException<AccountData> request = new com.netflix.mediaclient.service.user.a.NoConnectionError(listener);
        request.valueOf(mslUserCredentialRegistry);
        getMsl().handleError(request);
    }
}

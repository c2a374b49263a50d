package com.netflix.mediaclient.service.user.c;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.UserAgentUtil;
import com.netflix.mediaclient.service.user.getLogTag;
import com.netflix.mediaclient.service.user.logEx;
import com.netflix.mediaclient.util.TimeoutError;
import com.netflix.msl.g.ServerError;

/**
 * Restores a session from backed-up MSL credentials, but only for the user id the caller expects.
 */
final class RecoverAction extends BaseAction {
    String expectedId;

    RecoverAction(com.netflix.mediaclient.service.valueOf serviceLocator, String expectedUserId) {
        super(serviceLocator);
        this.expectedId = expectedUserId;
    }

    // Tries to re-authenticate the expected user with the backed-up MSL credentials.
    protected final void doExecute() {
        final TimeoutError backedUpCredentials = getMsl().ParseError();
        // A missing backup and a backup for another user are handled alike: logVx runs and the
        // fixed status is reported.
        if (backedUpCredentials == null || !this.expectedId.equals(backedUpCredentials.valueOf)) {
            getUserAgent().logVx();
            this.callback.onResult(com.netflix.mediaclient.android.app.AuthFailureError.values);
            return;
        }
        // The backup's two credential fields are rebuilt into a ServerError that authenticates the
        // request.
        final ServerError serverError = new ServerError(backedUpCredentials.AuthFailureError, backedUpCredentials.JSONException);
        com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError listener = new com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError() {
            public void NetworkError(JSONException jsonObject, Status res) {
                if (res.JSONException()) {
                    com.netflix.mediaclient.b.valueOf.valueOf(
                        "nf_userAgent_init_LastKnownUserIsNoyValid",
                        "User recovery success using " + serverError.getClass().getSimpleName()
                    );
                    // The backup's user id is written first, then the profile is restored and the
                    // list refreshed. refreshProfiles reports to the callback, so this branch must
                    // not call it too.
                    RecoverAction.this.getUserAgent().ParseError().NetworkError().values(backedUpCredentials.valueOf);
                    logEx profileStore = RecoverAction.this.getUserAgent().ParseError();
                    // The profile is restored only when the store's ServerError() is non-null.
                    if (profileStore.ServerError() != null) {
                        profileStore.values(RecoverAction.this.expectedId, getLogTag.restoreProfile);
                    }
                    RecoverAction.this.getUserAgent().logV().values();
                    RecoverAction.this.refreshProfiles();
                } else {
                    com.netflix.mediaclient.b.valueOf.AuthFailureError(
                        "nf_userAgent_init_LastKnownUserIsNoyValid",
                        "Failed to refresh credentials using %s!", serverError.getClass().getSimpleName()
                    );
                    // Failure does the same cleanup as a missing or mismatched backup.
                    RecoverAction.this.getUserAgent().logVx();
                    RecoverAction.this.callback.onResult(com.netflix.mediaclient.android.app.AuthFailureError.values);
                }
            }
        };
        getUserAgent().NoConnectionError();
        // The registry pairs the backup's user id with the rebuilt credentials, and the request is
        // sent with them.
        MSLUserCredentialRegistry mslUserCredentialRegistry = UserAgentUtil.newRegistry(backedUpCredentials.valueOf, serverError, getUserAgent().ParseError().NetworkError());
        com.netflix.mediaclient.service.msl.a.JSONException<JSONException> request = new com.netflix.mediaclient.service.user.a.NoConnectionError(listener);
        request.valueOf(mslUserCredentialRegistry);
        getMsl().AuthFailureError(request);
    }
}

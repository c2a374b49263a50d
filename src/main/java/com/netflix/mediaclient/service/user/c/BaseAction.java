/*
 * Base for user actions run through a service locator. execute first passes the user manager's
 * profile-id state and a saved-profile flag to the configuration agent. It then stores the
 * callback and runs the subclass's doExecute. The shared refreshProfiles submits a profile-list
 * request through the MSL agent. Its listener updates the stored profiles when the status check
 * holds, runs the profile-gate check and reports OK to the stored callback.
 */
package com.netflix.mediaclient.service.user.c;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.ServerError;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.mediaclient.util.EventSender;

abstract class BaseAction implements UserAction {
    protected StatusCallback callback;
    private com.netflix.mediaclient.service.ServiceProvider service;
    private String userId;
    /**
     * True when a non-blank saved profile id existed at construction; it is not recomputed on each
     * execute.
     */
    private boolean userIdFlag;

    BaseAction(com.netflix.mediaclient.service.ServiceProvider serviceLocator) {
        this.service = serviceLocator;
        this.userId = ((UserAgentImpl) serviceLocator.getAgent(UserAgent.class)).getUserManager().getSavedProfileId();
        this.userIdFlag = EventSender.isNotBlank(this.userId);
    }

    protected final UserAgentImpl getUserAgent() {
        return (UserAgentImpl) this.service.getAgent(UserAgent.class);
    }

    protected final ConfigurationAgent getConfigurationAgent() {
        return this.service.getAgent(ConfigurationAgent.class);
    }

    protected abstract void doExecute();

    public final void execute(StatusCallback callback) {
        this.service.getAgent(ConfigurationAgent.class).values(((UserAgentImpl) this.service.getAgent(UserAgent.class)).getUserManager().getProfileIdState(), this.userIdFlag, null);
        // The callback is set before doExecute because subclasses report through this field,
        // possibly at once. A later execute replaces it, and pending listeners then report to the
        // newer callback.
        this.callback = callback;
        doExecute();
    }

    protected final com.netflix.mediaclient.service.msl.AuthFailureError getMsl() {
        // Casts the MslAgent to this type; an agent of any other type throws ClassCastException.
        return (com.netflix.mediaclient.service.msl.AuthFailureError) this.service.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class);
    }

    // Refreshes the profile list and then always reports success to the callback.
    public final void refreshProfiles() {
        com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError listener = new com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError() {
            public void NetworkError(AccountData jsonObject, Status res) {
                if (res.JSONException()) {
                    // This passes true to updateProfiles, while BaseWorkflow passes false.
                    BaseAction.this.getUserAgent().getUserManager().updateProfiles(jsonObject.values(), true);
                    com.netflix.mediaclient.b.ErrorUtils.logDebug("nf_userAgent_init", "Profile list refreshed...");
                } else {
                    com.netflix.mediaclient.b.ErrorUtils.logError("nf_userAgent_init", "Profile list refreshed failed...");
                }

                com.netflix.mediaclient.b.ErrorUtils.logError("nf_userAgent_init", "Profile list refreshed failed, verify if pin is locked...");
                // The gate check and the OK result run on both branches, after any update.
                BaseAction.this.getUserAgent().getUserManager().checkProfileGate(true);
                com.netflix.mediaclient.b.ErrorUtils.logDebug("nf_userAgent_init", "UserAgent initialized...");
                BaseAction.this.callback.onResult(com.netflix.mediaclient.android.app.StatusCodes.OK);
            }
        };
        com.netflix.mediaclient.service.msl.AuthFailureError msl = (com.netflix.mediaclient.service.msl.AuthFailureError) this.service.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class);
        ((UserAgentImpl) this.service.getAgent(UserAgent.class)).getLogoutRequest();
        ServerError serverError = ((UserAgentImpl) this.service.getAgent(UserAgent.class)).getUserManager().getProfileIdState();
        com.netflix.mediaclient.service.msl.a.JSONException<AccountData> request = new com.netflix.mediaclient.service.user.a.NoConnectionError(listener);
        // The profile-id state is attached before the MSL agent takes the request.
        request.valueOf(serverError);
        msl.handleError(request);
    }
}

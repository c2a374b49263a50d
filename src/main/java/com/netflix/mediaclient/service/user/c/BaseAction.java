package com.netflix.mediaclient.service.user.c;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.ServerError;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.logIx;
import com.netflix.mediaclient.util.EventSender;

/**
 * userId and its flag are captured at construction, and every later execute uses that snapshot.
 */
abstract class BaseAction implements UserAction {
    protected StatusCallback callback;
    private com.netflix.mediaclient.service.valueOf service;
    private String userId;
    private boolean userIdFlag;

    BaseAction(com.netflix.mediaclient.service.valueOf serviceLocator) {
        this.service = serviceLocator;
        // The user agent must already be registered in the locator, because it is looked up
        // immediately.
        this.userId = ((logIx) serviceLocator.NetworkError(UserAgent.class)).ParseError().Request();
        this.userIdFlag = EventSender.NetworkError(this.userId);
    }

    protected final logIx getUserAgent() {
        return (logIx) this.service.NetworkError(UserAgent.class);
    }

    protected final ConfigurationAgent getConfigurationAgent() {
        return this.service.NetworkError(ConfigurationAgent.class);
    }

    protected abstract void doExecute();

    /**
     * The callback is stored before doExecute, because subclasses and the refresh listener read
     * this.callback.
     */
    public final void execute(StatusCallback callback) {
        this.service.NetworkError(ConfigurationAgent.class).values(((logIx) this.service.NetworkError(UserAgent.class)).ParseError().NetworkError(), this.userIdFlag, null);
        this.callback = callback;
        doExecute();
    }

    protected final com.netflix.mediaclient.service.msl.AuthFailureError getMsl() {
        return (com.netflix.mediaclient.service.msl.AuthFailureError) this.service.NetworkError(com.netflix.mediaclient.service.msl.values.class);
    }

    // Refreshes the profile list and then always reports success to the callback.
    public final void refreshProfiles() {
        com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError listener = new com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError() {
            public void NetworkError(JSONException jsonObject, Status res) {
                if (res.JSONException()) {
                    BaseAction.this.getUserAgent().ParseError().valueOf(jsonObject.values(), true);
                    com.netflix.mediaclient.b.valueOf.valueOf("nf_userAgent_init", "Profile list refreshed...");
                } else {
                    com.netflix.mediaclient.b.valueOf.AuthFailureError("nf_userAgent_init", "Profile list refreshed failed...");
                }

                com.netflix.mediaclient.b.valueOf.AuthFailureError("nf_userAgent_init", "Profile list refreshed failed, verify if pin is locked...");
                // This runs after both outcomes, so the pin-lock step is never skipped when the
                // fetch fails.
                BaseAction.this.getUserAgent().ParseError().NetworkError(true);
                com.netflix.mediaclient.b.valueOf.valueOf("nf_userAgent_init", "UserAgent initialized...");
                // Requires that execute has run, since refreshProfiles is public and callback is
                // only set there.
                BaseAction.this.callback.onResult(com.netflix.mediaclient.android.app.AuthFailureError.values);
            }
        };
        // Same request flow as BaseWorkflow.refreshProfiles, but every service is fetched from the
        // locator at call time.
        com.netflix.mediaclient.service.msl.AuthFailureError msl = (com.netflix.mediaclient.service.msl.AuthFailureError) this.service.NetworkError(com.netflix.mediaclient.service.msl.values.class);
        ((logIx) this.service.NetworkError(UserAgent.class)).NoConnectionError();
        ServerError serverError = ((logIx) this.service.NetworkError(UserAgent.class)).ParseError().NetworkError();
        com.netflix.mediaclient.service.msl.a.JSONException<JSONException> request = new com.netflix.mediaclient.service.user.a.NoConnectionError(listener);
        request.valueOf(serverError);
        msl.AuthFailureError(request);
    }
}

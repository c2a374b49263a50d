package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;

/**
 * The current profile id is read once, at construction. A workflow built before a profile switch
 * keeps the old id.
 */
abstract class BaseWorkflow {
    protected final logIx agent;
    protected final Context context;
    protected final com.netflix.mediaclient.service.msl.values msl;
    protected final Handler handler;
    protected final logEx profileStore;
    protected final String currentProfileId;
    protected final logI credentials;

    BaseWorkflow(Handler handler, logIx userAgent, com.netflix.mediaclient.service.msl.values msl) {
        this.handler = handler;
        this.agent = userAgent;
        this.msl = msl;
        this.context = userAgent.JSONException_3;
        this.profileStore = userAgent.ParseError();
        this.currentProfileId = this.profileStore.Request$ResourceLocationType();
        this.credentials = userAgent.logV();
    }

    /**
     * Fetches the profile list over MSL. userCallback may be null.
     */
    final void refreshProfiles(final UserAgentCallback userCallback) {
        com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError listener = new com.netflix.mediaclient.service.user.a.NoConnectionError.AuthFailureError() {

            public void NetworkError(com.netflix.mediaclient.service.user.c.JSONException jsonObject, Status res) {
                // A null status counts as failure, and the stored profiles are left unchanged.
                if (res != null && res.JSONException()) {
                    BaseWorkflow.this.profileStore.valueOf(jsonObject.values(), false);
                    com.netflix.mediaclient.b.valueOf.values(
                        "nf_userAgent_baseWorkflow", "%s Profile list refreshed...", BaseWorkflow.this.currentProfileId
                    );
                } else {
                    com.netflix.mediaclient.b.valueOf.valueOf(
                        "nf_userAgent_baseWorkflow", "%s Profile list refreshed failed...", BaseWorkflow.this.currentProfileId
                    );
                }

                if (userCallback != null) {
                    // The callback never receives null. A missing status is replaced by a fixed
                    // fallback status.
                    userCallback.values(res == null ? com.netflix.mediaclient.android.app.AuthFailureError.logI : res);
                }
            }
        };
        com.netflix.mediaclient.service.msl.values msl = this.msl;
        this.agent.NoConnectionError();
        ServerError serverError = this.profileStore.NetworkError();
        com.netflix.mediaclient.service.msl.a.JSONException<com.netflix.mediaclient.service.user.c.JSONException> request = new com.netflix.mediaclient.service.user.a.NoConnectionError(listener);
        // The request gets the value the profile store returns at call time, not one cached by the
        // constructor.
        request.valueOf(serverError);
        msl.AuthFailureError(request);
    }
}

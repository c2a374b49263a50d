package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.EventSender;

/**
 * Switches profile through a request sent via the MSL client manager; on success the response's
 * ids and token are copied into the profile before it is made current.
 */
public final class ProfileSwitchHandler extends valueOf implements TimeoutError {
    private final com.netflix.mediaclient.service.e.JSONException eventHelper;

    public ProfileSwitchHandler(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.values mslClientManager, com.netflix.mediaclient.service.e.JSONException eventHelper) {
        super(handler, userAgent, mslClientManager);
        this.eventHelper = eventHelper;
    }

    @Override
    public final void NetworkError(String profileId, String pin, final UserAgentCallback callback) {
        final UserProfile userProfile = JSONException.NetworkError(profileId);
        // The lookup runs before the null check on profileId, so it is called with whatever id the
        // caller passed.
        if (userProfile == null) {
            notifyResult(com.netflix.mediaclient.android.app.AuthFailureError.send, callback);
            return;
        }
        if (profileId == null) {
            notifyResult(com.netflix.mediaclient.android.app.AuthFailureError.send, callback);
            return;
        }
        final String currentUserId = JSONException.NetworkError().values();
        // A switch needs a current user id; without one it fails without sending anything.
        if (EventSender.valueOf(currentUserId)) {
            notifyResult(com.netflix.mediaclient.android.app.AuthFailureError.send, callback);
        } else {
            this.eventHelper.ParseError();
            com.netflix.mediaclient.service.user.a.ParseError.JSONException jsonCallback = (status, response) -> {
                // Success needs a non-null response; the profile fields are filled before the
                // profile is stored and anyone is notified.
                if (status.JSONException() && response != null) {
                    response.toString();
                    userProfile.setGamerProfileId(response.AuthFailureError());
                    userProfile.setLoggingId(response.values());
                    userProfile.setGamerAccessToken(response.JSONException());
                    userProfile.setUcid(response.NetworkError());
                    JSONException.NetworkError(profileId, pin);
                    JSONException.NetworkError(profileId, userProfile);
                    notifyResult(status, callback);
                    return;
                }
                Status switchFailedStatus = com.netflix.mediaclient.android.app.AuthFailureError.logW;
                // Refresh-list and customer-not-found keep their own status; an authentication
                // error forces an MSL logout; otherwise, when the check fails, the status becomes
                // a generic switch failure and an MSL logout follows.
                if (status.valueOf() == StatusCode.MSL_REFRESH_PROFILE_LIST || status.valueOf() == StatusCode.CUSTOMER_NOT_FOUND) {
                    status.valueOf();
                    values(null);
                } else if (status.valueOf() == StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                    NetworkError.requestMslLogout();
                } else if (!JSONException.AuthFailureError()) {
                    status = switchFailedStatus;
                    NetworkError.requestMslLogout();
                }
                notifyResult(status, callback);
            };
            // Called with the current and the target ids before the request is queued.
            this.valueOf_3.NetworkError(currentUserId, profileId);
            // Makes the request carry the target profile id rather than the current one.
            EmptyMslUserCredentialRegistry userCredentialRegistry = new EmptyMslUserCredentialRegistry() {
                @Override
                public String values() {
                    return profileId;
                }
            };
            values$1 handlersData = new values$1(profileId, null, userCredentialRegistry);
            com.netflix.mediaclient.service.msl.values mslClientManager = this.valueOf_3;
            NetworkError.getLogoutRequest();
            com.netflix.mediaclient.service.msl.a.JSONException<com.netflix.nfgsdk.internal.graphql.data.logIx.values> switchRequest = new com.netflix.mediaclient.service.user.a.ParseError(profileId, pin, jsonCallback);
            switchRequest.valueOf(handlersData);
            mslClientManager.AuthFailureError(switchRequest);
        }
    }

    /**
     * Answers the callback, then the listeners, with the profile that is current at the time of
     * notifying.
     */
    private void notifyResult(Status status, UserAgentCallback callback) {
        UserProfile currentProfile = JSONException.JSONException();
        logE.NetworkError(this.AuthFailureError_3, status, currentProfile, callback);
        logWx.values(this.AuthFailureError_3, NetworkError.getListeners(), status);
    }
}

/*
 * Switches the current profile by sending an asynchronous switch request through the MSL agent,
 * used when the device has a connection. NetworkError first checks that the profile exists, the id
 * is non-null and the profile-id state has a non-blank id. It then builds a result lambda, calls
 * msl.checkToken, and sends a ParseError request carrying the profile id, the pin and the lambda.
 * The request is sent with a credential registry whose user id is the target profile. When the
 * request completes, the lambda either copies the returned ids and token into the profile and
 * makes it current, or maps the failure to a profile refresh or an MSL logout. Either way it
 * reports through notifyResult.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.EventSender;

public final class ProfileSwitchHandler extends BaseWorkflow implements TimeoutError {
    private final com.netflix.mediaclient.service.e.JSONException eventHelper;

    public ProfileSwitchHandler(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent mslClientManager, com.netflix.mediaclient.service.e.JSONException eventHelper) {
        super(handler, userAgent, mslClientManager);
        this.eventHelper = eventHelper;
    }

    @Override
    public final void NetworkError(String profileId, String pin, final UserAgentCallback callback) {
        final UserProfile userProfile = profileStore.findProfile(profileId);
        if (userProfile == null) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_UNKNOWN_ID, callback);
            return;
        }
        if (profileId == null) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_UNKNOWN_ID, callback);
            return;
        }
        // The id from the profile-id state is checked before anything is sent, and it is also the
        // first argument to checkToken below.
        final String currentUserId = profileStore.getProfileIdState().values();
        if (EventSender.isBlank(currentUserId)) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_UNKNOWN_ID, callback);
        } else {
            this.eventHelper.ParseError();
            // The lambda runs later, when the switch request completes, and captures userProfile,
            // profileId, pin and callback, so these must stay effectively final.
            com.netflix.mediaclient.service.user.a.ParseError.ProfileSwitchCallback jsonCallback = (status, response) -> {
                // Success needs both an OK status and a non-null response; an OK status with a
                // null response falls through to the failure handling below.
                if (status.JSONException() && response != null) {
                    response.toString();
                    userProfile.setGamerProfileId(response.getGamerProfileId());
                    userProfile.setLoggingId(response.getLoggingId());
                    userProfile.setGamerAccessToken(response.getAccessToken());
                    userProfile.setUcid(response.getUcid());
                    // The profile is saved and made current before notifyResult, so the callback
                    // and listeners see the switched profile along with its new token and ids.
                    profileStore.saveProfileData(profileId, pin);
                    profileStore.setCurrentProfile(profileId, userProfile);
                    notifyResult(status, callback);
                    return;
                }
                Status switchFailedStatus = com.netflix.mediaclient.android.app.StatusCodes.MSL_SWITCH_PROFILE_FAILED;
                // A refresh-list or customer-not-found status triggers refreshProfiles with no
                // callback, and the original status is still reported.
                if (status.getStatusCode() == StatusCode.MSL_REFRESH_PROFILE_LIST || status.getStatusCode() == StatusCode.CUSTOMER_NOT_FOUND) {
                    status.getStatusCode();
                    refreshProfiles(null);
                } else if (status.getStatusCode() == StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                    agent.requestMslLogout();
                } else if (!profileStore.canUseCurrentProfile()) {
                    status = switchFailedStatus;
                    agent.requestMslLogout();
                }
                notifyResult(status, callback);
            };
            this.msl.checkToken(currentUserId, profileId);
            // Only getUserId is overridden, to return the target profile id, so getMslStore stays
            // null as in the base registry.
            EmptyMslUserCredentialRegistry userCredentialRegistry = new EmptyMslUserCredentialRegistry() {
                @Override
                public String getUserId() {
                    return profileId;
                }
            };
            // The registry built here is attached to the request through valueOf before
            // handleError sends it, so the request is sent as the target profile.
            MSLUserCredentialRegistry handlersData = UserAgentUtil.newRegistry(profileId, null, userCredentialRegistry);
            com.netflix.mediaclient.service.msl.MslAgent mslClientManager = this.msl;
            agent.getLogoutRequest();
            com.netflix.mediaclient.service.msl.a.JSONException<com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.Data> switchRequest = new com.netflix.mediaclient.service.user.a.ParseError(profileId, pin, jsonCallback);
            switchRequest.valueOf(handlersData);
            mslClientManager.handleError(switchRequest);
        }
    }

    /**
     * Reads the current profile after any switch has been applied, then notifies both the single
     * callback and every registered listener.
     */
    private void notifyResult(Status status, UserAgentCallback callback) {
        UserProfile currentProfile = profileStore.getCurrentProfile();
        logE.NetworkError(this.handler, status, currentProfile, callback);
        PinCache.postProfileChange(this.handler, agent.getListeners(), status);
    }
}

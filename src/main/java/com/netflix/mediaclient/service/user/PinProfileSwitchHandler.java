/*
 * Switches the current profile without a network request, using only data already held by the
 * profile store. NetworkError runs its checks in a fixed order. It needs a known profile and a
 * non-null id, stored gamer profile and logging ids, a true result from msl.handleError for the
 * id, and a non-blank id from the profile-id state. A pin-locked profile must also have its stored
 * pin match the one entered. Every outcome, success or failure, goes through notifyResult, which
 * reports to the caller's callback and posts a profile change to the agent's listeners.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.EventSender;

final class PinProfileSwitchHandler extends BaseWorkflow implements TimeoutError {
    private final com.netflix.mediaclient.service.e.JSONException eventHelper;

    PinProfileSwitchHandler(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent mslClientManager, com.netflix.mediaclient.service.e.JSONException eventHelper) {
        super(handler, userAgent, mslClientManager);
        this.eventHelper = eventHelper;
    }

    @Override
    public final void NetworkError(String profileId, String pin, UserAgentCallback callback) {
        UserProfile selectedProfile = profileStore.findProfile(profileId);
        if (selectedProfile == null) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_UNKNOWN_ID, callback);
        } else if (profileId == null) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_UNKNOWN_ID, callback);
        } else if (selectedProfile.getGamerProfileId() == null || selectedProfile.getLoggingId() == null) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_OFFLINE_IDS_MISSING, callback);
        } else if (!this.msl.handleError(profileId)) {
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING, callback);
        } else {
            // A blank id from the profile-id state is reported as an unknown id, the same status
            // as a profile that is not found.
            if (EventSender.isBlank(profileStore.getProfileIdState().values())) {
                notifyResult(com.netflix.mediaclient.android.app.StatusCodes.SWITCH_PROFILE_UNKNOWN_ID, callback);
                return;
            }
            // A locked profile needs the entered pin to match the stored one.
            boolean pinVerified = true;
            if (selectedProfile.isProfilePinLocked()) {
                String storedPin = profileStore.getPinLockValue(selectedProfile);
                // A locked profile with no stored pin never passes, and equals is exact, so a null
                // or differently cased pin fails; for example, stored "1234" with entered "1234 "
                // is rejected.
                pinVerified = storedPin != null && storedPin.equals(pin);
            }
            if (pinVerified) {
                this.eventHelper.ParseError();
                // The current profile is set before notifyResult, which reads it back, so the
                // callback receives the newly selected profile.
                profileStore.setCurrentProfile(profileId, selectedProfile);
                notifyResult(com.netflix.mediaclient.android.app.StatusCodes.OK, callback);
                return;
            }
            notifyResult(com.netflix.mediaclient.android.app.StatusCodes.PROFILE_ACCESS_PIN_INCORRECT, callback);
        }
    }

    /**
     * Reads the current profile at call time, so on any failure the callback gets the profile that
     * was current before the attempt.
     */
    private void notifyResult(Status status, UserAgentCallback callback) {
        UserProfile currentProfile = profileStore.getCurrentProfile();
        logE.NetworkError(this.handler, status, currentProfile, callback);
        PinCache.postProfileChange(this.handler, agent.getListeners(), status);
    }
}

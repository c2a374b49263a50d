package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;

/**
 * Told when a user agent request finishes; callers override the outcomes they wait for.
 */
public abstract class UserAgentCallback {
    public void onLoginComplete(Status status, String profileId, String name) {
    }

    public void onLoginConfigResponse(Status status, NgpLoginConfigurationResponse response) {
    }

    public void onProfileChangeComplete(Status status, String profileId, String name) {
    }

    public void onRefreshProfilesComplete(Status status) {
    }

    public void onLogoutComplete(Status status, String errorMessage) {
    }
}

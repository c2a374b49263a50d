/*
 * Tracks the current profile id both in memory and in prefs under "useragent_current_profile_id",
 * and returns it as the user id and the id of both registries. The credential getters hold no data
 * of their own. Each one asks the UserAgent for the registry of the current id and forwards the
 * call, returning null or false when there is no agent or no registry. The id methods are
 * synchronized, and the forwarding methods read the id through the synchronized getter.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.util.logDx;

/**
 * The id of the current profile, kept in prefs, and the credentials that go with it.
 */
public final class ServerError implements MSLUserCredentialRegistry, UserCredentialRegistry {
    private final Context context;
    private final com.netflix.mediaclient.service.ServiceProvider serviceProvider;
    private String profileId;

    ServerError(Context context, com.netflix.mediaclient.service.ServiceProvider serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Sets the field and the stored pref in one synchronized call, so other threads never see the
     * two disagree through these methods.
     */
    public final synchronized void values(String profileId) {
        this.profileId = profileId;
        logDx.AuthFailureError(this.context, "useragent_current_profile_id", profileId);
    }

    public final synchronized String values() {
        return this.profileId;
    }

    /**
     * Clears both the field and the pref entry, and values() then returns null until an id is set
     * again.
     */
    public final synchronized void ServerError() {
        this.profileId = null;
        logDx.NetworkError(this.context, "useragent_current_profile_id");
    }

    @Override
    public final String getUserId() {
        return values();
    }

    @Override
    public final com.netflix.msl.g.JSONException getMslStore() {
        // No MSL store is kept here, so callers always get null.
        return null;
    }

    private UserCredentialRegistry stored() {
        UserAgent userAgent = this.serviceProvider.getAgent(UserAgent.class);
        // The registry is looked up on every call with the id current at that moment, so a profile
        // switch takes effect on the next credential read.
        return userAgent == null ? null : userAgent.getUserCredentialRegistry(values());
    }

    @Override
    public final String getId() {
        return values();
    }

    @Override
    public final String getEmail() {
        UserCredentialRegistry stored = stored();
        return stored == null ? null : stored.getEmail();
    }

    @Override
    public final String getSecret() {
        UserCredentialRegistry stored = stored();
        return stored == null ? null : stored.getSecret();
    }

    @Override
    public final boolean matches(com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials data) {
        UserCredentialRegistry stored = stored();
        // When no registry is found this returns false rather than forwarding.
        return stored != null && stored.matches(data);
    }

    @Override
    public final String getValue() {
        UserCredentialRegistry stored = stored();
        return stored == null ? null : stored.getValue();
    }

    @Override
    public final String getAuthValue() {
        UserCredentialRegistry stored = stored();
        return stored == null ? null : stored.getAuthValue();
    }
}

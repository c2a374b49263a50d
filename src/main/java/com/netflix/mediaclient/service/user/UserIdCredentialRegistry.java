package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * Carries only a user id. NetworkError always returns null, so no authentication data travels with
 * it.
 */
class UserIdCredentialRegistry implements MSLUserCredentialRegistry {
    final String userId;

    UserIdCredentialRegistry(String userId)
    {
        this.userId = userId;
    }

    public com.netflix.msl.g.JSONException NetworkError()
    {
        return null;
    }

    public String values()
    {
        return userId;
    }
}

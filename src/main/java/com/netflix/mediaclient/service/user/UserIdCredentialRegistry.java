package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * Carries only a user id. getMslStore always returns null, so no authentication data travels with
 * it.
 */
class UserIdCredentialRegistry implements MSLUserCredentialRegistry {
    final String userId;

    UserIdCredentialRegistry(String userId)
    {
        this.userId = userId;
    }

    public com.netflix.msl.g.JSONException getMslStore()
    {
        return null;
    }

    public String getUserId()
    {
        return userId;
    }
}

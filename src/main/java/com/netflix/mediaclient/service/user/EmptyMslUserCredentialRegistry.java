package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * Returns null from both methods; subclasses override getUserId() to supply a profile id.
 */
public class EmptyMslUserCredentialRegistry implements MSLUserCredentialRegistry {
    @Override
    public com.netflix.msl.g.JSONException getMslStore() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }
}

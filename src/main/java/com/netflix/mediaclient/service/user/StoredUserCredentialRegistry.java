/*
 * Adapts stored authorization credentials and a Context to UserCredentialRegistry, taking the auth
 * value, the value and the user id from the held data object.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

/**
 * The data getters read the held data object on every call. Only getEmail and getSecret go
 * through logE.
 */
class StoredUserCredentialRegistry implements UserCredentialRegistry {
    final Context context;
    final com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials data;

    /**
     * data must be non-null, since the id getters dereference it on each call.
     */
    StoredUserCredentialRegistry(Context context, com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials data)
    {
        this.context = context;
        this.data = data;
    }

    public String getEmail()
    {
        return logE.JSONException(context);
    }

    public String getAuthValue()
    {
        // getAuthValue returns the secure id and getValue the plain id, both from the same data
        // object.
        return data.getSecureNetflixId();
    }

    public String getValue()
    {
        return data.getNetflixId();
    }

    public String getSecret()
    {
        return logE.valueOf(context);
    }

    public boolean matches(com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials other)
    {
        return false;
    }

    public String getId()
    {
        return data.getUserId();
    }
}

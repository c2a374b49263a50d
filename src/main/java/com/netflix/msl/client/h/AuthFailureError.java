/*
 * Implements Request$ResourceLocationType as a store that keeps nothing: the getters return null
 * or a fixed value, and the setters ignore their arguments. The only methods that do work are the
 * two that take both a userIdToken and a masterToken, and that work is validation. They use
 * masterToken.JSONException(userIdToken) to check that the token is bound to the master token, and
 * throw MslException when it is not. Callers still get binding errors even though nothing is
 * stored.
 */
package com.netflix.msl.client.h;

import com.netflix.msl.MslException;
import com.netflix.msl.a.ParseError;
import com.netflix.msl.i.Request$ResourceLocationType;
import com.netflix.msl.j.NoConnectionError;

import java.util.Collections;
import java.util.Set;

public final class AuthFailureError implements Request$ResourceLocationType {
    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final com.netflix.msl.j.AuthFailureError JSONException() {
        return null;
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final void JSONException(com.netflix.msl.j.AuthFailureError userIdToken) {
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final long values(com.netflix.msl.j.AuthFailureError userIdToken) {
        // Returns 1 for any argument, null included, without reading the token.
        return 1L;
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final void JSONException(NoConnectionError masterToken) {
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final ParseError NetworkError(com.netflix.msl.j.AuthFailureError userIdToken) {
        // No per-token value is kept, so this returns null for every token.
        return null;
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final void values(com.netflix.msl.j.AuthFailureError userIdToken, ParseError parseError) {
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final Set<com.netflix.msl.j.valueOf> NetworkError(com.netflix.msl.j.AuthFailureError userIdToken, NoConnectionError masterToken) throws MslException {
        // With no masterToken there is nothing to check, and the empty set is returned. A
        // masterToken paired with a null userIdToken is rejected with the removeContext error.
        if (masterToken != null) {
            if (userIdToken == null) {
                throw new MslException(com.netflix.msl.AuthFailureError.removeContext);
            } else if (!masterToken.JSONException(userIdToken)) {
                // The token must be bound to the given master token
                StringBuilder sb = new StringBuilder("uit mtserialnumber ");
                sb.append(masterToken.ServerError());
                sb.append("");
                sb.append(userIdToken.ParseError());
                throw new MslException(com.netflix.msl.AuthFailureError.removeIfExclusiveContext, sb.toString());
            }
        }
        // Reached only when validation passes; Collections.emptySet gives an immutable empty set.
        return Collections.emptySet();
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final void AuthFailureError(String name, com.netflix.msl.j.AuthFailureError userIdToken, NoConnectionError masterToken) throws MslException {
        // Unlike NetworkError above, a null userIdToken is accepted here without error. The
        // exception is thrown only when both tokens are present and
        // masterToken.JSONException(userIdToken) is false. The name argument is not used.
        if (!(masterToken == null || userIdToken == null || masterToken.JSONException(userIdToken))) {
            StringBuilder sb = new StringBuilder("uit mtserialnumber ");
            sb.append(masterToken.ServerError());
            sb.append("");
            sb.append(userIdToken.ParseError());
            throw new MslException(com.netflix.msl.AuthFailureError.removeIfExclusiveContext, sb.toString());
        }
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final void NetworkError(String name, NoConnectionError masterToken) {
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final NoConnectionError valueOf(String name) {
        return null;
    }

    @Override // com.netflix.msl.i.Request$ResourceLocationType
    public final void valueOf(Set<com.netflix.msl.j.valueOf> set) {
    }
}

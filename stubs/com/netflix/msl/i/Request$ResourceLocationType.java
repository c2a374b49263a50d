/* Stand-in for the MSL library's token store (the maker's message-security library can't be had): the
 * master token with its crypto context, user id tokens by user id, service tokens. */
package com.netflix.msl.i;

import com.netflix.msl.j.AuthFailureError;
import com.netflix.msl.j.NoConnectionError;

import java.util.Set;

public interface Request$ResourceLocationType {
    /** The master token, or null. */
    AuthFailureError JSONException();

    /** Removes the master token and its crypto context. */
    void JSONException(AuthFailureError masterToken);

    /** Next non-replayable id for the master token. */
    long values(AuthFailureError masterToken);

    /** Removes a user id token. */
    void JSONException(NoConnectionError userIdToken);

    /** Crypto context of the master token, or null. */
    com.netflix.msl.a.ParseError NetworkError(AuthFailureError masterToken);

    /** Stores the master token with its crypto context. */
    void values(AuthFailureError masterToken, com.netflix.msl.a.ParseError cryptoContext);

    /** Service tokens bound to the tokens. */
    Set<com.netflix.msl.j.valueOf> NetworkError(AuthFailureError masterToken, NoConnectionError userIdToken) throws com.netflix.msl.MslException;

    /** Removes the named service tokens bound to the tokens. */
    void AuthFailureError(String name, AuthFailureError masterToken, NoConnectionError userIdToken) throws com.netflix.msl.MslException;

    /** Stores the user id token of a user. */
    void NetworkError(String userId, NoConnectionError userIdToken);

    /** The user id token of a user, or null. */
    NoConnectionError valueOf(String userId);

    /** Stores service tokens. */
    void valueOf(Set<com.netflix.msl.j.valueOf> serviceTokens);
}

/* Stand-in for the MSL library's user authentication data a re-authenticating entity sends along (the
 * maker's message-security library can't be had). */
package com.netflix.msl.g;

public final class NetworkError extends JSONException {
    public NetworkError(com.netflix.msl.i.values context, com.netflix.msl.j.AuthFailureError masterToken,
            com.netflix.msl.j.NoConnectionError userIdToken, String identity, Object recipient) {
    }
}

/* Stand-in for the MSL library's user authentication by a master token and user id token pair (the
 * maker's message-security library can't be had). */
package com.netflix.msl.g;

public final class ServerError extends JSONException {
    public ServerError(com.netflix.msl.j.AuthFailureError masterToken, com.netflix.msl.j.NoConnectionError userIdToken) {
    }
}

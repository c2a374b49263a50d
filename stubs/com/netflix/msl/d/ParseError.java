/* Stand-in for the MSL library's error header that a client sends to re-authenticate its entity (the
 * maker's message-security library can't be had). */
package com.netflix.msl.d;

public final class ParseError {
    public ParseError(com.netflix.msl.i.values context, com.netflix.msl.j.AuthFailureError masterToken, JSONException entityAuthData, Object recipient) {
    }
}

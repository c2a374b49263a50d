/* Stand-in for the MSL library's master-token entity authentication factory (the maker's
 * message-security library can't be had). */
package com.netflix.msl.d;

public final class Request extends values {
    public Request(com.netflix.msl.j.AuthFailureError masterToken) {
    }
}

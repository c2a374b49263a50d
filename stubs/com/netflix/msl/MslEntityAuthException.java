/* Stand-in for the MSL library's entity authentication exception (the maker's message-security
 * library can't be had). */
package com.netflix.msl;

public class MslEntityAuthException extends MslException {
    public MslEntityAuthException(AuthFailureError error, String details) {
        super(error, details);
    }
}

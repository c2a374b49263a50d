/* Stand-in for the MSL library's encoding exception (the maker's message-security library can't be had). */
package com.netflix.msl;

public class MslEncodingException extends MslException {
    public MslEncodingException(AuthFailureError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}

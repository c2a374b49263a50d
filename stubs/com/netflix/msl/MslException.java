/* Stand-in for the MSL library's base exception (the maker's message-security library can't be had). */
package com.netflix.msl;

public class MslException extends Exception {
    public MslException(String message) {
        super(message);
    }

    public MslException(AuthFailureError error) {
        super(String.valueOf(error));
    }

    public MslException(AuthFailureError error, String details) {
        super(error + ": " + details);
    }

    public MslException(Object error, String details, Throwable cause) {
        super(error + ": " + details, cause);
    }

    public MslException(Object error, Throwable cause) {
        super(String.valueOf(error), cause);
    }
}

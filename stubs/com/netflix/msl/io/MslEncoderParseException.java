/* Stand-in for the MSL library's parse exception of the encoder (the maker's message-security library
 * can't be had). */
package com.netflix.msl.io;

public class MslEncoderParseException extends MslEncoderException {
    public MslEncoderParseException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Kind of parse failure. */
    public enum AuthFailureError {
        INTERNAL
    }
}

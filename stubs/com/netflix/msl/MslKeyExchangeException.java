/* Stand-in for the MSL library's key exchange exception (the maker's message-security library can't
 * be had). */
package com.netflix.msl;

public class MslKeyExchangeException extends MslException {
    public MslKeyExchangeException(String message) {
        super(message);
    }
}

/* Stand-in for the MSL library's crypto exception (the maker's message-security library can't be had). */
package com.netflix.msl;

public class MslCryptoException extends MslException {
    public MslCryptoException(NetworkError error, Throwable cause) {
        super(error, cause);
    }

    public MslCryptoException(String message) {
        super(message);
    }
}

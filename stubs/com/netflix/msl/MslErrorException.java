/* Stand-in for the MSL library's exception for an error message received from the server (the maker's
 * message-security library can't be had). */
package com.netflix.msl;

public class MslErrorException extends Exception {
    private final com.netflix.msl.e.values errorHeader;

    public MslErrorException(com.netflix.msl.e.values errorHeader) {
        super("MSL error " + errorHeader.NetworkError() + ": " + errorHeader.NoConnectionError());
        this.errorHeader = errorHeader;
    }
}

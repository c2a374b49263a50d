/* Stand-in for the MSL library's master token (the maker's message-security library can't be had): the
 * stand-in's token is its serial number, issued with the first exchange; it protects nothing. */
package com.netflix.msl.j;

public final class AuthFailureError {
    private final long serialNumber;

    public AuthFailureError(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** Serial number. */
    public long ParseError() {
        return serialNumber;
    }
}

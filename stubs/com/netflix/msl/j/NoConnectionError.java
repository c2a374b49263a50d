/* Stand-in for the MSL library's user id token (the maker's message-security library can't be had): the
 * stand-in's token names its serial number and the master token it is bound to; it protects nothing. */
package com.netflix.msl.j;

public final class NoConnectionError {
    private final long masterTokenSerialNumber;
    private final long serialNumber;

    public NoConnectionError(long masterTokenSerialNumber, long serialNumber) {
        this.masterTokenSerialNumber = masterTokenSerialNumber;
        this.serialNumber = serialNumber;
    }

    /** Serial number of the master token this token is bound to. */
    public long ServerError() {
        return masterTokenSerialNumber;
    }

    /** Serial number. */
    public long values() {
        return serialNumber;
    }

    /** True when bound to the master token. */
    public boolean JSONException(AuthFailureError masterToken) {
        return masterToken != null && masterToken.ParseError() == masterTokenSerialNumber;
    }
}

/* Stand-in for the MSL library's further entity authentication schemes (the maker's
 * message-security library can't be had). */
package com.netflix.msl.d;

public final class NoConnectionError extends ServerError {
    public static final ServerError ServerError = new NoConnectionError("APP");
    public static final ServerError values = new NoConnectionError("WIDEVINE");
    public static final ServerError NoConnectionError = new NoConnectionError("MGK");
    public static final ServerError NetworkError = new NoConnectionError("MT_PROTECTED");

    private NoConnectionError(String name) {
        super(name);
    }
}

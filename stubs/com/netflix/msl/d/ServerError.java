/* Stand-in for the MSL library's entity authentication scheme type (the maker's message-security
 * library can't be had): named schemes, compared by identity. */
package com.netflix.msl.d;

public class ServerError {
    public static final ServerError valueOf = new ServerError("NONE");
    public static final ServerError JSONException = new ServerError("PSK");

    private final String name;

    protected ServerError(String name) {
        this.name = name;
    }

    public final String valueOf() {
        return name;
    }

    @Override
    public final String toString() {
        return name;
    }
}

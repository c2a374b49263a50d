/* Stand-in for the MSL library's entity authentication data base (the maker's message-security
 * library can't be had): the scheme, the identity and the encoded form. */
package com.netflix.msl.d;

public abstract class JSONException {
    private final ServerError scheme;

    protected JSONException(ServerError scheme) {
        this.scheme = scheme;
    }

    /** The encoded authentication data. */
    public abstract com.netflix.msl.io.logVx AuthFailureError(com.netflix.msl.io.Request$ResourceLocationType format, com.netflix.msl.io.TimeoutError encoder);

    /** The entity identity. */
    public abstract String NetworkError();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JSONException && ((JSONException) obj).scheme == scheme;
    }

    @Override
    public int hashCode() {
        return scheme.hashCode();
    }
}

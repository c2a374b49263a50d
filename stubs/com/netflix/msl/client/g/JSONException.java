/* Stand-in for the MSL library's entity data of a re-authenticated device (the maker's message-security
 * library can't be had): the identity the entity goes on with. */
package com.netflix.msl.client.g;

public final class JSONException {
    private final String identity;

    public JSONException(String identity, com.netflix.msl.client.e.Request$ResourceLocationType platform, com.netflix.msl.client.e.values serverKey) {
        this.identity = identity;
    }

    /** The entity identity. */
    public String identity() {
        return identity;
    }
}

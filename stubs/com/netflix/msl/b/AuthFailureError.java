/* Stand-in for the MSL library's device unique-id holder (the maker's message-security library can't
 * be had): valueOf() gives the device's unique id. */
package com.netflix.msl.b;

public final class AuthFailureError {
    private final String uniqueId;

    public AuthFailureError(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String valueOf() {
        return uniqueId;
    }
}

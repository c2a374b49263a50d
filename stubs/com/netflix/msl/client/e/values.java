/* Stand-in for the MSL library's server key (the maker's message-security library can't be had): key
 * type, the Base64 key and the key's environment. */
package com.netflix.msl.client.e;

public final class values {
    private final values_2 type;
    private final String key;
    private final JSONException environment;

    public values(values_2 type, String key, JSONException environment) {
        this.type = type;
        this.key = key;
        this.environment = environment;
    }

    public enum values_2 {
        ECC
    }

    public enum JSONException {
        SHARKBOOT,
        SHARKBOOT_TEST
    }
}

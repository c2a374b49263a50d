/* Stand-in for the MSL library's Base64 helper (the maker's message-security library can't be had). */
package com.netflix.msl.i;

import java.util.Base64;

public final class valueOf {
    private valueOf() {
    }

    /** Decodes standard Base64. */
    public static byte[] valueOf(String encoded) {
        return Base64.getDecoder().decode(encoded);
    }

    /** Encodes as standard Base64. */
    public static String AuthFailureError(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}

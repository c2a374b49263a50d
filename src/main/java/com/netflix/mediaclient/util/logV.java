/*
 * Holds a DRM crypto session's key set id, session id and key request bytes, and prints the byte
 * arrays as Base64. It also has a static helper that joins strings with semicolons.
 */
package com.netflix.mediaclient.util;

import android.util.Base64;

import java.util.List;

public final class logV {
    public byte[] values;
    public NoConnectionError AuthFailureError;
    public byte[] valueOf;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CryptoSession{");
        sb.append("keySetId=");
        sb.append(this.AuthFailureError);
        sb.append(", sessionId=");
        // Flag 2 is Base64.NO_WRAP, so no line breaks appear; a null session id prints as an empty
        // string, while null request data prints "null".
        sb.append(this.valueOf == null ? "" : Base64.encodeToString(this.valueOf, 2));
        sb.append(", keyRequestData=");
        sb.append(this.values == null ? null : Base64.encodeToString(this.values, 2));
        sb.append('}');
        return sb.toString();
    }

    /**
     * Example: ["a","b","c"] gives "a;b;c"; an empty list gives "".
     */
    public static String AuthFailureError(List<String> list) {
        StringBuilder sb = new StringBuilder();
        boolean z = false;
        for (int i = 0; i < list.size(); i++) {
            if (!z) {
                z = true;
            } else {
                sb.append(";");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}

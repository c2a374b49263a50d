/* Stand-in for the MSL library's encodable object (the maker's message-security library can't be had):
 * named values; the getters without a default throw when the name is absent or of another type. */
package com.netflix.msl.io;

import java.util.LinkedHashMap;
import java.util.Map;

public class logVx {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The named string. */
    public String ServerError(String key) throws MslEncoderException {
        Object value = values.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        throw new MslEncoderException("No string " + key);
    }

    /** The named string, or the default. */
    public String JSONException(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** The named int. */
    public int JSONException(String key) throws MslEncoderException {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        throw new MslEncoderException("No int " + key);
    }

    /** The named bytes, or the default. */
    public byte[] AuthFailureError(String key, byte[] defaultValue) {
        Object value = values.get(key);
        return value instanceof byte[] ? (byte[]) value : defaultValue;
    }

    /** The named bytes. */
    public byte[] AuthFailureError(String key) throws MslEncoderException {
        Object value = values.get(key);
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        throw new MslEncoderException("No bytes " + key);
    }

    /** Puts a value; null removes the name. */
    public void NetworkError(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}

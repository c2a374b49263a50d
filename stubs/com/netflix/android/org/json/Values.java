/*
 * Stand-in for the maker's fork of org.json (com.netflix.android.org.json), which cannot be had. It
 * keeps the fork's names, which the program calls, and hands the work to org.json as Android has it.
 */
package com.netflix.android.org.json;

/**
 * Moves values between org.json and the fork: objects and arrays are wrapped on the way out and
 * unwrapped on the way in.
 */
final class Values {
    private Values() {
    }

    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new NetworkError((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new valueOf((org.json.JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof NetworkError) {
            return ((NetworkError) value).json;
        }
        if (value instanceof valueOf) {
            return ((valueOf) value).json;
        }
        return value;
    }
}

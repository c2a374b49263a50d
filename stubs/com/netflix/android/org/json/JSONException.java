/*
 * Stand-in for the maker's fork of org.json (com.netflix.android.org.json), which cannot be had. It
 * keeps the fork's names, which the program calls, and hands the work to org.json as Android has it.
 */
package com.netflix.android.org.json;

/**
 * Text that is not the JSON asked for, or a missing value. Unchecked, as the callers use it.
 */
public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    JSONException(org.json.JSONException cause) {
        super(cause.getMessage(), cause);
    }
}

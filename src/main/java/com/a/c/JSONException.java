package com.a.c;

/**
 * Shared state of the obfuscator's string decoders: a lock object that serializes the decoders and the
 * scratch fields they work in. It holds no data of its own.
 */
public final class JSONException {
    public static final Object AuthFailureError = new Object();
    public static int values;
}

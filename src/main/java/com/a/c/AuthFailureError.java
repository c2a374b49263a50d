package com.a.c;

/**
 * Shared state of the obfuscator's string decoders: a lock object that serializes the decoders and the
 * scratch fields they work in. It holds no data of its own.
 */
public final class AuthFailureError {
    public static final Object JSONException = new Object();
    public static int AuthFailureError;
    public static int values;
    public static int values_3;
    public static int NetworkError;

    /**
     * Leaves the round keys as they are.
     */
    public static void values(int[] keys) {
    }

    /**
     * @return the half block unchanged
     */
    public static int JSONException(int halfBlock) {
        return halfBlock;
    }
}

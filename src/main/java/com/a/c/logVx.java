package com.a.c;

/**
 * Shared state of the obfuscator's string decoders: a lock object that serializes the decoders and the
 * scratch fields they work in. It holds no data of its own.
 */
public final class logVx {
    public static final Object JSONException = new Object();
    public static int AuthFailureError;
    public static int NetworkError;
}

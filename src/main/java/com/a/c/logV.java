package com.a.c;

/**
 * Shared state of the obfuscator's string decoders: a lock object that serializes the decoders and the
 * scratch fields they work in. It holds no data of its own.
 */
public final class logV {
    public static final Object NoConnectionError = new Object();
    public static int values;
    public static char valueOf;
    public static char AuthFailureError;
    public static int NetworkError;
    public static int JSONException;
    public static int Request;
    public static int Request$ResourceLocationType;
}

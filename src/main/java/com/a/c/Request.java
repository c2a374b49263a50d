package com.a.c;

/**
 * Shared state of the obfuscator's string decoders: a lock object that serializes the decoders and the
 * scratch fields they work in. It holds no data of its own.
 */
public final class Request {
    public static final Object NoConnectionError = new Object();
    public static int values;
    public static int AuthFailureError;
    public static char JSONException;
    public static char NetworkError;
    public static int valueOf;

    /**
     * A second decoder state of the same kind.
     */
    public static final class ResourceLocationType {
        public static final Object AuthFailureError = new Object();
        public static int values;
        public static int valueOf;

        /**
         * @return a copy of the characters from offset on (empty when there are none); key is not
         * used
         */
        public static char[] JSONException(long key, char[] chars, int offset) {
            if (chars == null || offset >= chars.length) {
                return new char[0];
            }
            return java.util.Arrays.copyOfRange(chars, Math.max(offset, 0), chars.length);
        }
    }
}

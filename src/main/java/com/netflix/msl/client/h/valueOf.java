/*
 * Static helpers for request plumbing: building a request body as a JSON array, dropping a
 * channel's connections, turning JSON objects and arrays into plain Java maps and lists, joining
 * strings with semicolons, and testing for blank text. The JSON-to-Java conversion is mutually
 * recursive. values(NetworkError) and toList walk the entries and hand each element to convert,
 * which calls back into them for nested objects and arrays. Most methods also update the two
 * static counters, which all callers share. Only decode takes a lock, on ServerError.NetworkError.
 */
package com.netflix.msl.client.h;

import com.a.c.ServerError;
import com.netflix.android.org.json.JSONException;
import com.netflix.msl.io.TimeoutError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class valueOf {
    // Flow counters updated throughout the class
    private static int counterA = 0;
    private static int counterB = 1;
    // Character table used by decode()
    private static char[] table = {};

    /**
     * Builds a two-element JSON array: an empty meta object first, then a request object holding
     * path, query, headers and, when not blank, payload and method. For example, path "/p", a null
     * query, no headers, payload "" and method "POST" give a request with path "/p", an empty
     * query object, an empty headers object and method "POST", with no payload entry. The array's
     * toString() is returned.
     */
    public static String AuthFailureError(String path, String method, Map<String, String> headers, String query, String payload) throws JSONException {
        Object queryValue = query;
        com.netflix.android.org.json.NetworkError meta = new com.netflix.android.org.json.NetworkError();
        com.netflix.android.org.json.NetworkError request = new com.netflix.android.org.json.NetworkError();
        request.JSONException("path", path);
        com.netflix.android.org.json.NetworkError headerObject = new com.netflix.android.org.json.NetworkError();
        // A null headers map still produces an empty headers object, because headerObject is added
        // unconditionally below.
        if ((headers != null ? '1' : 0) == '1') {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerObject.JSONException(entry.getKey(), entry.getValue());
            }
        }
        // A null query is replaced by an empty JSON object so that the query key is always
        // present. Any non-null query, a string included, is stored as given.
        if (query == null) {
            queryValue = new com.netflix.android.org.json.NetworkError();
            int i = counterB + 99;
            counterA = i % 128;
        }
        request.JSONException("query", queryValue);
        request.JSONException("headers", headerObject);
        // A payload that is null, empty or whitespace-only is left out entirely. Otherwise the
        // payload is nested one level down, inside its own object, under the key that decode
        // returns.
        if (isNonEmpty(payload)) {
            com.netflix.android.org.json.NetworkError payloadObject = new com.netflix.android.org.json.NetworkError();
            request.JSONException("payload", payloadObject);
            payloadObject.JSONException(decode(new int[]{}, true, "").intern(), payload);
        }
        if (isNonEmpty(method)) {
            int i2 = counterB + 57;
            counterA = i2 % 128;
            request.JSONException("method", method);
            if (i2 % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
        }
        // meta is added while still empty and the request goes second, so the request sits at
        // index 1.
        com.netflix.android.org.json.valueOf array = new com.netflix.android.org.json.valueOf();
        array.NetworkError(meta);
        array.NetworkError(request);
        String result = array.toString();
        int i3 = counterB + 69;
        counterA = i3 % 128;
        if (i3 % 2 != 0) {
            int unused = 35 / 0;
        }
        return result;
    }

    /**
     * Throws IllegalStateException if the channel or its NetworkError field is null. Otherwise
     * disconnectAll drops the connections on that field.
     */
    public static void AuthFailureError(com.netflix.msl.client.valueOf.NetworkError channel) {
        int i = counterA + 121;
        counterB = i % 128;
        if (channel == null) {
            throw new IllegalStateException("MSL channel and URL not known! This should NOT happen!");
        } else if (channel.NetworkError == null) {
            throw new IllegalStateException("MSL URL not known! This should NOT happen!");
        } else {
            channel.NetworkError.disconnectAll();
            int i2 = counterB + 123;
            counterA = i2 % 128;
            if (i2 % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
        }
    }

    /**
     * Negation of JSONException(String): true only when the string has at least one character left
     * after trim.
     */
    private static boolean isNonEmpty(String str) {
        int i = counterA + 75;
        counterB = i % 128;
        if (JSONException(str)) {
            return false;
        }
        int i2 = counterA + 23;
        counterB = i2 % 128;
        if (i2 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return true;
    }

    /**
     * Returns the shared TimeoutError.values constant; no instance is created.
     */
    public static TimeoutError JSONException() {
        int i = counterB + 1;
        counterA = i % 128;
        TimeoutError result = TimeoutError.values;
        if (i % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }

    /**
     * Maps one JSON value to its Java form. The NetworkError.AuthFailureError sentinel, compared
     * by identity, becomes null. A nested NetworkError becomes a Map through values, and a JSON
     * valueOf array becomes a List through toList. Anything else is returned unchanged. Recursion
     * depth follows the nesting depth of the input.
     */
    private static Object convert(Object value) throws JSONException {
        int i = counterA + 31;
        counterB = i % 128;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        if (value == com.netflix.android.org.json.NetworkError.AuthFailureError) {
            int i2 = counterA + 41;
            counterB = i2 % 128;
            return null;
        }
        if (value instanceof com.netflix.android.org.json.NetworkError) {
            return values((com.netflix.android.org.json.NetworkError) value);
        }
        if (value instanceof com.netflix.android.org.json.valueOf) {
            int i3 = counterB + 57;
            counterA = i3 % 128;
            List<Object> list = toList((com.netflix.android.org.json.valueOf) value);
            if (i3 % 2 != 0) {
                int unused = 1 / 0;
            }
            return list;
        }
        return value;
    }

    /**
     * True for null, empty or whitespace-only input, judged after trim(). For example, "  " gives
     * true and " a " gives false.
     */
    public static boolean JSONException(String str) {
        if (str != null) {
            int i = counterA + 69;
            counterB = i % 128;
            if (!"".equals(str.trim())) {
                return false;
            }
        }
        int i2 = counterB + 47;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            int unused = 32 / 0;
        }
        return true;
    }

    /**
     * Converts the elements in index order, so the list keeps the array's order and length. An
     * empty array gives an empty list.
     */
    private static List<Object> toList(com.netflix.android.org.json.valueOf array) throws JSONException {
        List<Object> list = new ArrayList<>();
        int i = counterB + 31;
        counterA = i % 128;
        for (int index = 0; index < array.AuthFailureError(); index++) {
            int i2 = counterB + 61;
            counterA = i2 % 128;
            list.add(convert(array.AuthFailureError(index)));
        }
        return list;
    }

    /**
     * Joins the strings with ';' and puts no separator at either end. For example, ["a", "b", "c"]
     * gives "a;b;c", a single element comes back as is, and an empty list gives "". The first flag
     * keeps the separator off the front.
     */
    public static String values(List<String> list) {
        StringBuilder sb = new StringBuilder();
        int i = counterA + 73;
        counterB = i % 128;
        boolean first = true;
        for (int index = 0; index < list.size(); index++) {
            if (first) {
                int i2 = counterA + 45;
                counterB = i2 % 128;
                first = false;
            } else {
                sb.append(";");
            }
            sb.append(list.get(index));
            int i3 = counterB + 25;
            counterA = i3 % 128;
        }
        String result = sb.toString();
        int i4 = counterB + 81;
        counterA = i4 % 128;
        return result;
    }

    /**
     * Walks the keys from the object's JSONException() iterator and stores each converted value in
     * a new HashMap, so nested objects and arrays come back as Maps and Lists. The map's iteration
     * order need not match the key order in the JSON.
     */
    public static Map<String, Object> values(com.netflix.android.org.json.NetworkError object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator iterator = object.JSONException();
        while (iterator.hasNext()) {
            int i = counterA + 29;
            counterB = i % 128;
            String key = (String) iterator.next();
            map.put(key, convert(object.JSONException(key)));
            int i2 = counterB + 55;
            counterA = i2 % 128;
        }
        return map;
    }

    /**
     * Builds a string from a slice of table that params describes: start, length, shift and
     * rotation, in that order. The steps run in a fixed sequence: an optional mask transform, a
     * left rotation, an optional reversal, then subtraction of shift from every char. Changing
     * that order changes the output.
     */
    private static String decode(int[] params, boolean reverse, String mask) {
        // The call site's parameters are blank (an empty array): the key they give is empty.
        if (params.length == 0) return "";
        try {
            byte[] bytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            // ServerError.values is a static field that the loops below use as their index.
            // Holding the lock on ServerError.NetworkError keeps concurrent decode calls from
            // sharing that index mid-loop.
            synchronized (ServerError.NetworkError) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    ServerError.values = 0;
                    char previous = 0;
                    // Each output char is twice the input char, plus one when the mask byte is 1,
                    // minus the previous output char. For example, input 3 with byte 1 and
                    // previous 0 gives 7.
                    while (ServerError.values < length) {
                        if (bytes[ServerError.values] == 1) {
                            decoded[ServerError.values] = (char) ((chars[ServerError.values] << 1) + 1 - previous);
                        } else {
                            decoded[ServerError.values] = (char) ((chars[ServerError.values] << 1) - previous);
                        }
                        previous = decoded[ServerError.values];
                        ServerError.values++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places; with length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ServerError.values = 0;
                    while (ServerError.values < length) {
                        reversed[ServerError.values] = chars[length - ServerError.values - 1];
                        ServerError.values++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ServerError.values = 0;
                    while (ServerError.values < length) {
                        chars[ServerError.values] = (char) (chars[ServerError.values] - params[2]);
                        ServerError.values++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable th) {
            // Any failure, an unsupported charset included, propagates as the original throwable,
            // neither declared nor wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable propagates unchanged while the
        // signature claims only RuntimeException. That lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}

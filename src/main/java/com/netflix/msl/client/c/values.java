/*
 * Sends MSL-wrapped requests through the client held by the base handler, and turns edge response
 * envelopes into HttpResponse objects. Both public entry points build a connection and message
 * stream with createRequest or createRequestWithOptions. They then read the result through
 * readResponse and release the request in a finally block. AuthFailureError decodes raw bytes as
 * UTF-8 and tries to read them as a two-element JSON envelope; if that parse fails with a
 * JSONException, it falls back to a status-200 response carrying the original bytes. The static
 * counters flowA and flowB are shared mutable state updated by the static parsers and both request
 * paths.
 */
package com.netflix.msl.client.c;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.util.logEx;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class values extends BaseRequestHandler {
    /**
     * Added to decode's firstChar argument to form the first output character.
     */
    private static int charBase = -1180018960;
    /**
     * Read by decode in place of byteTable only when byteTable is null.
     */
    private static short[] shortTable;
    /**
     * Updated in alternation as (other + constant) % 128, so each stays within 0..127 because both
     * start non-negative.
     */
    private static int flowA = 1;
    private static int flowB;
    /**
     * Source entries that decode walks downward through; each is offset by xorAdd and XORed with
     * xorKey.
     */
    private static byte[] byteTable = {-90, -19, 19, -3};
    /**
     * Added to decode's offset argument to form table indexes, so callers pass offsets relative to
     * it.
     */
    private static int tableOffset = 1413294839;
    /**
     * Added to decode's length argument; a sum of exactly -1 makes decode read the length from the
     * table instead.
     */
    private static int lengthBias = 94;

    public values(com.netflix.msl.client.valueOf client) {
        super(client);
    }

    /**
     * Only a JSONException from parseJsonError selects fallbackResponse. Other exceptions
     * propagate to the caller, such as a NumberFormatException for a non-numeric status or an
     * IllegalStateException for an unsupported json payload.
     */
    public static com.netflix.msl.client.HttpResponse AuthFailureError(byte[] bArr) throws com.netflix.android.org.json.JSONException {
        String str = new String(bArr, StandardCharsets.UTF_8);
        com.netflix.msl.client.HttpResponse response;
        try {
            response = parseJsonError(str);
        } catch (com.netflix.android.org.json.JSONException unused) {
            // Not an edge envelope: treat the bytes as a plain 200 body
            return fallbackResponse(bArr);
        }
        int i = flowA + 55;
        flowB = i % 128;
        int i2 = i % 2;
        return response;
    }

    /**
     * Expects a JSON array: element 0 is an object carrying edgemsl-version, and element 1 is the
     * response object with optional headers, a status and a payload.
     */
    private static com.netflix.msl.client.HttpResponse parseJsonError(String str) throws com.netflix.android.org.json.JSONException {
        com.netflix.android.org.json.valueOf envelope = new com.netflix.android.org.json.valueOf(str);
        String version = envelope.JSONException(0).ServerError("edgemsl-version");
        com.netflix.android.org.json.NetworkError body = envelope.JSONException(1);
        HashMap hashMap = new HashMap();
        if (body.Request$ResourceLocationType("headers")) {
            // Each header value is stored through toString, so non-string JSON values become their
            // text form.
            for (Map.Entry entry : com.netflix.msl.client.h.valueOf.values(body.valueOf("headers")).entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        String status = body.ServerError("status");
        // The status stays 520 when it is missing or blank.
        int i = 520;
        boolean parseStatus;
        if (status != null && !"".equals(status.trim())) {
            int i2 = flowB + 43;
            flowA = i2 % 128;
            parseStatus = i2 % 2 != 0;
        } else {
            parseStatus = false;
        }
        if (parseStatus) {
            int i3 = flowB + 17;
            flowA = i3 % 128;
            int i4 = i3 % 2;
            // A numeric string such as "404" becomes 404 here; a non-numeric one throws
            // NumberFormatException out of AuthFailureError.
            i = Integer.parseInt(status);
        }
        com.netflix.android.org.json.NetworkError payload = body.valueOf("payload");
        byte[] bArr = null;
        // Builds decode's arguments from platform calls. The resulting key is tested for presence
        // in payload, and if present, its value is passed to com.netflix.msl.i.valueOf.valueOf to
        // produce the body bytes.
        short xorAdd = (short) TextUtils.getCapsMode("", 0, 0);
        byte xorKey = (byte) View.MeasureSpec.getSize(0);
        int length = -95 - (ViewConfiguration.getLongPressTimeout() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        if (payload.Request$ResourceLocationType(decode(xorAdd, xorKey, length,
                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1180019059,
                (ViewConfiguration.getTapTimeout() >> 16) - 1413294839).intern())) {
            short xorAdd2 = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
            byte xorKey2 = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            bArr = com.netflix.msl.i.valueOf.valueOf(payload.values(decode(xorAdd2, xorKey2,
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 96,
                    Color.green(0) + 1180019060, -1413294839 - View.MeasureSpec.getSize(0)).intern()));
        } else {
            // Otherwise a json member may be a string, which is used as UTF-8, or an object or
            // array, which is rendered with argument 2. Any other type throws
            // IllegalStateException. With neither key present, bArr stays null and the response
            // has no body.
            if (payload.Request$ResourceLocationType("json")) {
                Object json = payload.JSONException("json");
                if (json instanceof String) {
                    int i5 = flowB + 111;
                    flowA = i5 % 128;
                    int i6 = i5 % 2;
                    bArr = ((String) json).getBytes(StandardCharsets.UTF_8);
                    int i7 = flowA + 107;
                    flowB = i7 % 128;
                    int i8 = i7 % 2;
                } else {
                    if (json instanceof com.netflix.android.org.json.NetworkError) {
                        bArr = ((com.netflix.android.org.json.NetworkError) json).valueOf(2).getBytes(StandardCharsets.UTF_8);
                    } else {
                        if (json instanceof com.netflix.android.org.json.valueOf) {
                            bArr = ((com.netflix.android.org.json.valueOf) json).values(2).getBytes(StandardCharsets.UTF_8);
                        } else {
                            throw new IllegalStateException("Only String/JSONObject/JSONArray are supported");
                        }
                    }
                }
            }
        }
        // Arguments are version, headers, status and body, in that order.
        return new com.netflix.msl.client.HttpResponse(version, hashMap, i, bArr);
    }

    /**
     * Resolves the endpoint URL against target, and has the client wrap body into a message with
     * both trailing flags false. It then opens an MslUrlConnection for the URL and pairs it with
     * the stream that logI() builds from tokens, the message and that connection.
     */
    private com.netflix.msl.client.valueOf.NetworkError createRequest(String endpoint, byte[] body, com.netflix.msl.i.values tokens, String requestId, com.netflix.msl.g.JSONException listener, Boolean flag, Object target, List<Object> extras, boolean option) {
        URL url = mslClient.valueOf(endpoint, target);
        com.netflix.msl.e.valueOf message = mslClient.JSONException(body, requestId, listener, flag, false, false);
        com.netflix.msl.client.valueOf.NetworkError networkError = new com.netflix.msl.client.valueOf.NetworkError();
        networkError.NetworkError = new MslUrlConnection(mslClient.logV(), mslClient.logD(), url, extras);
        networkError.valueOf = mslClient.logI().NetworkError(tokens, message, networkError.NetworkError);
        int i = flowB + 73;
        flowA = i % 128;
        int i2 = i % 2;
        return networkError;
    }

    /**
     * Follows the same sequence as createRequest, with three differences. optionA and optionB are
     * forwarded into the message, headers and target are given to the connection, and the client's
     * getLogTag() value is passed where createRequest passes tokens.
     */
    private com.netflix.msl.client.valueOf.NetworkError createRequestWithOptions(String endpoint, byte[] body, Map<String, String> headers, String requestId, com.netflix.msl.g.JSONException listener, Boolean flag, Object target, List<Object> extras, boolean optionA, boolean optionB) {
        URL url = mslClient.valueOf(endpoint, target);
        com.netflix.msl.e.valueOf message = mslClient.JSONException(body, requestId, listener, flag, optionA, optionB);
        com.netflix.msl.client.valueOf.NetworkError networkError = new com.netflix.msl.client.valueOf.NetworkError();
        networkError.NetworkError = new MslUrlConnection(mslClient.logV(), mslClient.logD(), url, headers, target, extras);
        networkError.valueOf = mslClient.logI().NetworkError(mslClient.getLogTag(), message, networkError.NetworkError);
        int i = flowB + 113;
        flowA = i % 128;
        if ((i % 2 == 0 ? '\'' : '>') != '\'') {
            return networkError;
        }
        int unused = 34 / 0;
        return networkError;
    }

    /**
     * Wraps bytes that could not be parsed as a 200 response with a null version and an empty
     * header map.
     */
    private static com.netflix.msl.client.HttpResponse fallbackResponse(byte[] bArr) throws com.netflix.android.org.json.JSONException {
        HashMap hashMap = new HashMap();
        com.netflix.msl.client.HttpResponse authFailureError = new com.netflix.msl.client.HttpResponse(null, hashMap, 200, bArr);
        int i = flowA + 101;
        flowB = i % 128;
        if ((i % 2 != 0 ? '7' : 'E') == 'E') {
            return authFailureError;
        }
        Object obj = null;
        obj.hashCode();
        return authFailureError;
    }

    // Rebuilds an obfuscated string from the byte (or short) table
    private static String decode(short xorAdd, byte xorKey, int length, int firstChar, int offset) {
        // The working index, key, previous character and loop counter live in static fields of
        // com.a.c.Request, so the lock keeps concurrent calls from overwriting each other's state.
        String str;
        synchronized (com.a.c.Request.NoConnectionError) {
            StringBuilder sb = new StringBuilder();
            int bias = lengthBias;
            // count is the number of characters to produce. When it equals -1, the real count is
            // the table entry at tableOffset + offset plus bias.
            int count = length + bias;
            boolean fromTable = count == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[tableOffset + offset] + bias);
                } else {
                    count = (short) (shortTable[tableOffset + offset] + bias);
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // Reading starts at the highest index for this string and moves down. When the
                // length came from the table, the start shifts up by one, so the loop stops just
                // above the length entry and never reads it as a character.
                com.a.c.Request.values = offset + count - 2 + tableOffset + (fromTable ? 1 : 0);
                com.a.c.Request.AuthFailureError = xorKey;
                // The first character comes from firstChar + charBase, not from the table.
                com.a.c.Request.JSONException = (char) (firstChar + charBase);
                sb.append(com.a.c.Request.JSONException);
                com.a.c.Request.NetworkError = com.a.c.Request.JSONException;
                com.a.c.Request.valueOf = 1;
                while (com.a.c.Request.valueOf < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte b = bytes[com.a.c.Request.values--];
                        // Each later character is the previous character plus ((entry + xorAdd)
                        // truncated to a byte, XOR xorKey). For example, a previous 'a' (97),
                        // entry 3, xorAdd 0 and key 0 give 'd' (100).
                        com.a.c.Request.JSONException = (char) (com.a.c.Request.NetworkError
                                + ((byte) (b + xorAdd) ^ com.a.c.Request.AuthFailureError));
                    } else {
                        // Same step as the byte path, but it truncates to 16 bits.
                        short s = shortTable[com.a.c.Request.values--];
                        com.a.c.Request.JSONException = (char) (com.a.c.Request.NetworkError
                                + ((short) (s + xorAdd) ^ com.a.c.Request.AuthFailureError));
                    }
                    sb.append(com.a.c.Request.JSONException);
                    com.a.c.Request.NetworkError = com.a.c.Request.JSONException;
                    com.a.c.Request.valueOf++;
                }
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Builds the request through createRequestWithOptions and reads the response. The request is
     * released in finally even if reading throws; a failure while building propagates before there
     * is anything to release.
     */
    public final logEx valueOf(String endpoint, byte[] body, Map<String, String> headers, String requestId, com.netflix.msl.g.JSONException listener, Boolean flag, Object target, List<Object> extras, boolean optionA, boolean optionB) throws IOException, MslException, MslErrorException {
        int i = flowB + 105;
        flowA = i % 128;
        int i2 = i % 2;
        com.netflix.msl.client.valueOf.NetworkError request = createRequestWithOptions(endpoint, body, headers, requestId, listener, flag, target, extras, optionA, optionB);
        logEx result;
        try {
            result = readResponse(request);
        } finally {
            com.netflix.msl.client.h.valueOf.AuthFailureError(request);
        }
        int i3 = flowB;
        int i4 = i3 + 95;
        flowA = i4 % 128;
        int i5 = i4 % 2;
        int i6 = i3 + 17;
        flowA = i6 % 128;
        if (i6 % 2 != 0) {
            return result;
        }
        Object obj = null;
        obj.hashCode();
        return result;
    }

    /**
     * Token-based variant: it builds through createRequest and uses the same read-then-release
     * order as valueOf.
     */
    public final logEx values(String endpoint, byte[] body, com.netflix.msl.i.values tokens, String requestId, com.netflix.msl.g.JSONException listener, Boolean flag, Object target, List<Object> extras) throws IOException, MslException, MslErrorException {
        int i = flowB + 7;
        flowA = i % 128;
        int i2 = i % 2;
        com.netflix.msl.client.valueOf.NetworkError request = createRequest(endpoint, body, tokens, requestId, listener, flag, target, extras, false);
        logEx result;
        try {
            result = readResponse(request);
        } finally {
            com.netflix.msl.client.h.valueOf.AuthFailureError(request);
        }
        int i3 = flowA + 19;
        flowB = i3 % 128;
        if (i3 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }
}

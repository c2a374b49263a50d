/* Stand-in for the MSL library's message input stream (the maker's message-security library can't be
 * had). The stand-in reads the received body as it is: no MSL decoding, no cryptography. A body that
 * is a JSON object with an "errordata" member ({"errorcode": int, "errormsg": string, and the error data
 * client.e.JSONException reads}) is an error message: values() gives its error header. Otherwise the body is the message's
 * application data. */
package com.netflix.msl.e;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class NoConnectionError extends InputStream {
    private final int sourceHash;
    private final values errorHeader;
    private final ByteArrayInputStream data;

    public NoConnectionError(InputStream source) throws IOException {
        this.sourceHash = source.hashCode();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = source.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        byte[] body = bytes.toByteArray();
        this.errorHeader = errorHeaderOf(body);
        this.data = new ByteArrayInputStream(errorHeader == null ? body : new byte[0]);
    }

    private static values errorHeaderOf(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            return null;
        }
        try {
            JSONObject errorData = new JSONObject(text).optJSONObject("errordata");
            if (errorData == null) {
                return null;
            }
            return new values(errorData.getInt("errorcode"), errorData.optString("errormsg"),
                    new com.netflix.msl.client.e.JSONException(errorData));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The error header, or null for a message carrying application data. */
    public values values() {
        return errorHeader;
    }

    /** Hash code of the stream the message was read from (the connection's key for its headers). */
    public int ParseError() {
        return sourceHash;
    }

    @Override
    public int read() {
        return data.read();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return data.read(b, off, len);
    }
}

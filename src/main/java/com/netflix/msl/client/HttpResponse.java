/*
 * Holds one HTTP response: protocol version, header map, status code and raw body bytes, with the
 * body also available as UTF-8 text. equals and hashCode cover all four fields, comparing the body
 * by byte content.
 */
package com.netflix.msl.client;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

public final class HttpResponse {
    private final String version;
    private final Map<String, String> headers;
    private final int status;
    /**
     * Stored and returned by reference, never copied, so callers of data() share this array with
     * the response.
     */
    private final byte[] data;
    public HttpResponse(String version,
            Map<String, String> headers, int status, byte[] data) {
        this.version = version;
        this.headers = headers;
        this.status = status;
        this.data = data;
    }

    public final Map<String, String> headers() {
        return this.headers;
    }

    public final int status() {
        return this.status;
    }

    /**
     * Decodes a new String on each call. Malformed UTF-8 sequences become replacement characters,
     * and a null data array throws NullPointerException.
     */
    public final String body() {
        return new String(this.data, Charset.forName("UTF-8"));
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof HttpResponse)) { return false; }
        final HttpResponse other = (HttpResponse)o;
        if (this.status != other.status) { return false; }
        if (this.version == null ? other.version != null : !this.version.equals(other.version)) { return false; }
        if (this.headers == null ? other.headers != null : !this.headers.equals(other.headers)) { return false; }
        if (!Arrays.equals(this.data, other.data)) { return false; }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = result * 59 + this.status;
        result = result * 59 + (this.version == null ? 43 : this.version.hashCode());
        result = result * 59 + (this.headers == null ? 43 : this.headers.hashCode());
        result = result * 59 + Arrays.hashCode(this.data);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("ApiHttpWrapper(version=").append(this.version).append(", headers=").append(this.headers).append(", status=").append(this.status).append(", data=").append(Arrays.toString(this.data)).append(")").toString();
    }

    public final byte[] data() {
        return this.data;
    }
}

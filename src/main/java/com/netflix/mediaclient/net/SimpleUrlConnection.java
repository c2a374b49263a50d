/*
 * Adapts an HttpURLConnection to ConnectionHandle. The constructor opens the connection for
 * chunked output and copies the request headers; callers write the body through getOutputStream
 * and then read through getInputStream. Reads go through ErrorResponseStream, which opens the real
 * stream only on the first read. When that fails with status 400 or higher, it throws a
 * WrappedVolleyIOException around a ServerError built by buildErrorResponse from the error body
 * and headers, so callers see Volley-style errors. The wrapper and close share the inputStream
 * field.
 */
package com.netflix.mediaclient.net;

import com.netflix.android.volley.ServerError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * {@link com.netflix.msl.client.c.ConnectionHandle} implemented using {@link HttpURLConnection}.
 */
public final class SimpleUrlConnection implements com.netflix.msl.client.c.ConnectionHandle {
    /**
     * Lazily opens the connection's input stream. When opening fails, the failure is kept
     * and rethrown on every read; error status codes are wrapped with the server response.
     */
    private class ErrorResponseStream extends InputStream {
        /**
         * Cached so every later read rethrows the same exception instead of calling getInputStream
         * again.
         */
        private IOException failure;

        private void ensureStream() throws IOException {
            // Together with the cached failure, this guard makes the connection's stream be opened
            // at most once across successful or failed attempts.
            if (inputStream == null && failure == null) {
                try {
                    inputStream = connection.getInputStream();

                    com.netflix.mediaclient.b.ErrorUtils.logVerbose(TAG, "getInputStream::init: url=%s tag=%s responseCode=%d", url, tag, connection.getResponseCode());
                } catch (IOException e) {
                    com.netflix.mediaclient.b.ErrorUtils.logError(TAG, e, "getInputStream::init: failed, url=%s tag=%s responseCode=%d", url, tag, connection.getResponseCode());

                    // The urlConnection input stream is null, therefore retrieve the error stream and generate
                    // the wrapped functionality in order to indicate a graceful failure to clients coded to
                    // expect the Volley exception types

                    if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        failure = new WrappedVolleyIOException(new ServerError(buildErrorResponse(SimpleUrlConnection.this)));
                    } else {
                        failure = e;
                    }
                }
            }
            if (failure != null) {
                throw failure;
            }
        }

        @Override
        public int read() throws IOException {
            ensureStream();
            // ensureStream either throws or leaves inputStream non-null, so this dereference is
            // reached only with an open stream.
            return inputStream.read();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            ensureStream();
            return inputStream.read(buffer, offset, length);
        }

        @Override
        public void close() throws IOException {
            // Closing before any read does nothing, because the stream was never opened; the
            // connection itself is not disconnected here.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    private static com.netflix.nfgsdk.internal.graphql.data.c.Response buildErrorResponse(SimpleUrlConnection simpleUrlConnection) throws IOException {
        final HttpURLConnection urlConnection = simpleUrlConnection.connection;
        // build the entity from the provided connection
        final int statusCode = urlConnection.getResponseCode();
        final InputStream errorInputStream = urlConnection.getErrorStream();
        final Map<String, String> responseHeaders = new TreeMap<>();

        // With no error body, the response carries a null payload but still has the status code.
        if (null == errorInputStream) {
            return new com.netflix.nfgsdk.internal.graphql.data.c.Response(statusCode, null, responseHeaders, false);
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n = 0;
        // Copies the error body in chunks of up to 1024 bytes until read returns -1.
        while ((n = errorInputStream.read(buf, 0, buf.length)) != -1) {
            baos.write(buf, 0, n);
        }
        baos.flush();

        final Map<String, List<String>> headers = urlConnection.getHeaderFields();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            // HttpURLConnection reports the status line under a null key, and a TreeMap would
            // throw NullPointerException on a null key, so it is skipped.
            if (e.getKey() == null) {
                continue;
            }
            final List<String> headerValue = e.getValue();
            for (String v : headerValue) {
                responseHeaders.put(e.getKey(), v); //NOTE: takes last value only
            }
        }

        return new com.netflix.nfgsdk.internal.graphql.data.c.Response(statusCode, baos.toByteArray(), responseHeaders, false);
    }

    private static final String TAG = "nf_SimpleUrlConnectionr";

    private final String url;
    private final Object tag;
    private HttpURLConnection connection;

    private InputStream inputStream;

    public SimpleUrlConnection(String url, Map<String, String> requestHeaders, Object tag) throws IOException {
        this.url = url;
        this.tag = tag;

        connection = (HttpURLConnection) new URL(url).openConnection();

        // Chunked streaming sends the body without buffering it or knowing its length ahead of
        // time; setDoOutput(true) enables getOutputStream and, with no method set, makes
        // HttpURLConnection send POST.
        connection.setChunkedStreamingMode(1024);
        connection.setDoOutput(true);

        // A null header map is allowed; addRequestProperty appends rather than replaces, so
        // repeated names are all sent.
        if (requestHeaders != null) {
            for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                connection.addRequestProperty(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public InputStream getInputStream() {
        // Each call returns a new wrapper, but all wrappers share the outer inputStream field, so
        // whichever reads first opens the stream for the rest.
        return new ErrorResponseStream();
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return connection.getHeaderFields();
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }
}

package com.netflix.msl.client.c;

import com.netflix.msl.io.logWx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MSL Call/Connection consists of {@link InputStream} and {@link OutputStream}
 */
public final class MslUrlConnection implements logWx {

    /**
     * Maps each input stream's hash code to its connection, so headersFor can find the headers
     * after the body has been read.
     */
    private final Map<Integer, ConnectionHandle> connectionsById =
            new HashMap<Integer, ConnectionHandle>();
    private final URL url;
    private final Map<String, String> headers;
    private final Object tag;
    private final List<Object> annotations;
    private final com.netflix.msl.client.e.Request$ResourceLocationType requestType;
    private final ResponseHeaderListener headerListener;
    /**
     * Every connection opened by NetworkError() is added here so disconnectAll can reach it.
     * Access is guarded by this list's own lock.
     */
    private final List<ConnectionHandle> activeConnections = new ArrayList<>();

    /**
     * Open a new MSL call/connection
     *
     * @param requestType    the connection type factory
     * @param headerListener connection header listener (nullable)
     * @param url            URL of the call
     * @param headers        key value map of HTTP headers
     * @param tag            tag of the connection
     * @param annotations    annotations attached to the connection
     */
    public MslUrlConnection(final com.netflix.msl.client.e.Request$ResourceLocationType requestType,
                            final ResponseHeaderListener headerListener,
                            final URL url, final Map<String, String> headers, final Object tag,
                            final List<Object> annotations) {
        // Only the URL is checked. headerListener may be null, and headers and tag arrive as null
        // from the shorter constructors.
        if (url == null) {
            throw new IllegalArgumentException("URL is null!");
        }
        this.requestType = requestType;
        this.url = url;
        this.headers = headers;
        this.tag = tag;
        this.annotations = annotations;
        this.headerListener = headerListener;
    }

    /**
     * Open a new MSL call/connection without headers
     *
     * @param requestType    the connection type factory
     * @param headerListener connection header listener (nullable)
     * @param url            URL of the call
     * @param annotations    annotations attached to the connection
     */
    public MslUrlConnection(final com.netflix.msl.client.e.Request$ResourceLocationType requestType,
                            final ResponseHeaderListener headerListener,
                            final URL url,
                            final List<Object> annotations) {
        // The null selects the five-argument constructor, so both headers and tag end up null.
        this(requestType, headerListener, url, null, annotations);
    }

    /**
     * Open a new MSL call/connection without a tag
     *
     * @param requestType    the connection type factory
     * @param headerListener connection header listener (nullable)
     * @param url            URL of the call
     * @param headers        key value map of HTTP headers
     * @param annotations    annotations attached to the connection
     */
    public MslUrlConnection(final com.netflix.msl.client.e.Request$ResourceLocationType requestType,
                            final ResponseHeaderListener headerListener,
                            final URL url,
                            final Map<String, String> headers,
                            final List<Object> annotations) {
        // The tag is null here, so toString prints mTag=null.
        this(requestType, headerListener, url, headers, null, annotations);
    }

    /**
     * Go through the set of connection headers and hand each value list on.
     *
     * @param headerFields the HTTP headers to process
     */
    private static void processHeaders(final Map<String, List<String>> headerFields) {
        // A null map is skipped. Each value list is passed on, and the keys are not used.
        if (headerFields == null) return;

        headerFields.size();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            entry.getKey();
            List<String> vals = entry.getValue();
            com.netflix.msl.client.h.valueOf.values(vals);
        }
    }

    /**
     * Disconnect all the connections opened for this request.
     */
    public final void disconnectAll() {
        // Holding the list's lock while disconnecting stops NetworkError() from adding a
        // connection mid-iteration.
        synchronized (activeConnections) {
            for (ConnectionHandle c : activeConnections) {
                c.disconnect();
            }
        }
    }

    /**
     * Each call opens a new connection and records it before returning, so disconnectAll covers it
     * even if no stream is ever read.
     */
    @Override
    public final logWx.NetworkError NetworkError() throws IOException {

        // Do the actual connection
        ConnectionHandle connection =
                requestType.NoConnectionError().JSONException(
                        url.toString(), headers, tag, annotations);
        synchronized (activeConnections) {
            activeConnections.add(connection);
        }
        return new logWx.NetworkError() {
            InputStream inputStream = null;

            @Override
            public InputStream JSONException() throws IOException {
                // The buffered stream is created once per returned object. Repeated calls return
                // the same stream and register the connection only once.
                if (inputStream == null) {
                    inputStream = new BufferedInputStream(connection.getInputStream());
                    // Remember the connection under the stream's hash code for the header lookup.
                    synchronized (connectionsById) {
                        connectionsById.put(inputStream.hashCode(), connection);
                    }
                }
                return inputStream;
            }

            @Override
            public OutputStream valueOf() throws IOException {
                // Unlike the input stream, this is not cached; every call goes to the connection.
                return connection.getOutputStream();
            }
        };
    }

    @Override
    public final void valueOf(final int status) {
    }

    /**
     * An unknown hash code yields a new empty map, and neither the listener nor processHeaders
     * runs.
     */
    public final Map<String, List<String>> headersFor(final int streamHashCode) {
        final ConnectionHandle connection = connectionsById.get(streamHashCode);
        if (connection == null) {
            return new HashMap<String, List<String>>();
        }

        Map<String, List<String>> headerFields = connection.getHeaders();

        // The listener sees the same map that is returned, before processHeaders runs.
        if (headerListener != null) {
            headerListener.onHeaders(headerFields);
        }
        processHeaders(headerFields);
        return headerFields;
    }

    @Override
    public final String toString() {
        return "MslUrlHttpURLConnectionImpl{" + "mUrl=" + url +
                ", mTag=" + tag + ", mAnnotations=" + annotations + '}';
    }
}

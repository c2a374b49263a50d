/*
 * Sends the network agent's Volley requests and turns each answer into a Volley HttpResponse.
 * executeRequest picks the route by type: a request implementing the MSL request interface
 * (JSONException) goes to sendThroughMsl, and any other request goes to sendPlain. sendThroughMsl
 * builds the request's envelope for the server's API path and posts it through the request's
 * attached MSL client, adding the user id and store of its credentials when it has them. sendPlain
 * opens a connection from the transport factory, using the timeout given at construction. Both
 * routes report failures as IOException.
 */
package com.netflix.mediaclient.service.msl.a;

import android.content.Context;

import com.android.volley.Header;
import com.netflix.mediaclient.net.TransportFactory;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.util.logEx;
import com.netflix.msl.client.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network agent's transport. An MSL request goes out as one edge envelope through its MSL
 * client to the server's MSL URL, and the answer is the response the envelope it gets back holds. Any
 * other request is a plain HTTP exchange with its URL.
 */
public final class MslHttpStack extends com.netflix.android.volley.b.AuthFailureError {
    private final TransportFactory transportFactory;
    /**
     * Milliseconds; sendPlain applies it separately to connecting and to reading.
     */
    private final int timeoutMs;

    public MslHttpStack(Context context, TransportFactory transportFactory, int timeoutMs) {
        this.transportFactory = transportFactory;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public com.android.volley.toolbox.HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, com.android.volley.AuthFailureError {
        // The MSL client must already be attached to the request; a request without one fails in
        // sendThroughMsl with an IOException naming its class.
        if (request instanceof JSONException) {
            return sendThroughMsl((JSONException<?>) request);
        }
        return sendPlain(request, additionalHeaders);
    }

    /**
     * Null headers give an empty header list and a null body gives a zero-length array, so the
     * built response never holds null for either.
     */
    private static com.android.volley.toolbox.HttpResponse response(int status, Map<String, String> headers, byte[] body) {
        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerList.add(new Header(header.getKey(), header.getValue()));
            }
        }
        return new com.android.volley.toolbox.HttpResponse(status, headerList, body == null ? new byte[0] : body);
    }

    private com.android.volley.toolbox.HttpResponse sendThroughMsl(JSONException<?> request) throws IOException {
        com.netflix.msl.client.valueOf client = request.getMslClient();
        if (client == null) {
            throw new IOException("MSL request without MSL client: " + request.getClass().getSimpleName());
        }
        // The server entry comes from the client itself: its NetworkError() is the API path put
        // into the envelope, and the string form of its values() is what the exchange is addressed
        // to.
        com.netflix.msl.client.e.ParseError server = client.logV().NoConnectionError();
        MSLUserCredentialRegistry credentials = request.getCredentials();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        try {
            // The envelope is sent as its UTF-8 bytes.
            byte[] envelope = request.toEnvelope(server.NetworkError()).getBytes(StandardCharsets.UTF_8);
            logEx answer = new com.netflix.msl.client.c.values(client).valueOf(server.values().toString(), envelope, headers,
                    credentials != null ? credentials.getUserId() : null,
                    credentials != null ? credentials.getMslStore() : null,
                    Boolean.FALSE, request.getClass().getSimpleName(), Collections.emptyList(), false, false);
            // The answer's valueOf field is turned into an HttpResponse; its status, headers and
            // data become the Volley response.
            HttpResponse response = com.netflix.msl.client.c.values.AuthFailureError(answer.valueOf);
            return response(response.status(), response.headers(), response.data());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("MSL exchange failed", e);
        }
    }

    /** HTTP method names indexed by Volley's Request.Method numbers (GET is 0, PATCH 7). */
    private static final String[] METHOD_NAMES = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private com.android.volley.toolbox.HttpResponse sendPlain(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, com.android.volley.AuthFailureError {
        HttpURLConnection connection = transportFactory.openConnection(new URL(request.getUrl()));
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // The body is read once; whether it is null decides the Content-Type header, the
            // method for DEPRECATED_GET_OR_POST and whether output is written.
            byte[] body = request.getBody();
            if (body != null) {
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // These are set after the request's own headers, so an additional header with the same
            // name replaces the request's value.
            for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int method = request.getMethod();
            // DEPRECATED_GET_OR_POST becomes POST with a body and GET without; any other number
            // indexes METHOD_NAMES, so 1 gives "POST".
            connection.setRequestMethod(method == com.android.volley.Request.Method.DEPRECATED_GET_OR_POST
                    ? (body != null ? "POST" : "GET") : METHOD_NAMES[method]);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // A status of 400 or more, such as 404, is read from the error stream, which can be
            // null; the body is then empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key; it is skipped because
                // a Header needs a name.
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        headers.add(new Header(header.getKey(), value));
                    }
                }
            }
            return new com.android.volley.toolbox.HttpResponse(status, headers, in == null ? new byte[0] : com.netflix.mediaclient.util.logDx.values(in));
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }
}

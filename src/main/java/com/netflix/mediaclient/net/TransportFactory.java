/*
 * Abstracts how the networking layer obtains its dispatcher and connections.
 * DefaultTransportFactory implements it, returning a logIx, one SimpleUrlConnection per request
 * and a raw HttpURLConnection.
 */
package com.netflix.mediaclient.net;

import com.netflix.android.volley.logIx;
import com.netflix.android.volley.logVx;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public interface TransportFactory {
    logIx createDispatcher(com.netflix.android.volley.JSONException cache, logVx delivery, int maxPoolSize, String nameFormat);

    /**
     * requestHeaders may be null; the returned handle is used to write the request body and then
     * read the response.
     */
    com.netflix.msl.client.c.ConnectionHandle createConnection(final String url, final Map<String, String> requestHeaders, Object tag) throws IOException;

    HttpURLConnection openConnection(URL url) throws IOException;
}

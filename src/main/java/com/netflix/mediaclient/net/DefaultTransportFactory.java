/*
 * Supplies the networking layer's building pieces. createDispatcher builds a logIx with a
 * main-looper Handler and a QueueFactory. createConnection wraps each request in a
 * SimpleUrlConnection, and openConnection returns a plain HttpURLConnection.
 */
package com.netflix.mediaclient.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netflix.android.volley.logIx;
import com.netflix.android.volley.logVx;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class DefaultTransportFactory implements TransportFactory {

    private final Context context;

    public DefaultTransportFactory(Context context) {
        this.context = context;
    }

    @Override
    public logIx createDispatcher(com.netflix.android.volley.JSONException cache, logVx delivery, int threadPoolSize, String threadNamePrefix) {
        // The Handler is tied to the main thread's looper no matter which thread calls
        // createDispatcher.
        final Handler handler = new Handler(Looper.getMainLooper());
        // the pool size is fixed at four regardless of the requested size
        return new logIx(cache, delivery, 4, new com.netflix.android.volley.valueOf(handler), threadNamePrefix, new QueueFactory());
    }

    @Override
    public com.netflix.msl.client.c.ConnectionHandle createConnection(String url, Map<String, String> requestHeaders, Object tag) throws IOException {
        return new SimpleUrlConnection(url, requestHeaders, tag);
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        // The cast throws ClassCastException for a URL whose connection is not HTTP, such as a
        // file URL.
        return (HttpURLConnection) url.openConnection();
    }

}

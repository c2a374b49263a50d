/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

/**
 * A thread that takes requests from the queue and runs them (Volley's NetworkDispatcher).
 */
public class getLogTag extends com.android.volley.NetworkDispatcher {
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected getLogTag(BlockingQueue<Request<?>> queue, final logVx network, JSONException cache, logDx delivery) {
        super((BlockingQueue) queue, new com.android.volley.Network() {
            @Override
            public com.android.volley.NetworkResponse performRequest(com.android.volley.Request<?> request)
                    throws com.android.volley.VolleyError {
                return Responses.toVolley(network.NetworkError((Request<?>) request));
            }
        }, cache, delivery);
    }
}

/*
 * Produces the per-queue dispatchers: each call returns a logV built from exactly the queue,
 * delivery, cache, listener and name given. DefaultTransportFactory passes one to every logIx it
 * creates.
 */
package com.netflix.mediaclient.net;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.getLogTag;
import com.netflix.android.volley.logDx;
import com.netflix.android.volley.logV;
import com.netflix.android.volley.logVx;

import java.util.concurrent.BlockingQueue;

public final class QueueFactory extends com.netflix.mediaclient.b.ErrorUtils {
    @Override
    public getLogTag createDispatcher(BlockingQueue<Request<?>> queue, logVx delivery, com.netflix.android.volley.JSONException cache, logDx listener, String name) {
        return new logV(queue, delivery, cache, listener, name);
    }
}

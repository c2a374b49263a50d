/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import com.netflix.mediaclient.b.ErrorUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request queue: requests wait by priority, then order, for one of its dispatcher threads,
 * which the dispatcher factory makes.
 */
public class logIx {
    private final BlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final JSONException cache;
    private final logVx network;
    private final logDx delivery;
    private final String threadNamePrefix;
    private final ErrorUtils dispatcherFactory;
    private final getLogTag[] dispatchers;

    public logIx(JSONException cache, logVx network, int threadPoolSize, logDx delivery, String threadNamePrefix,
            ErrorUtils dispatcherFactory) {
        this.cache = cache;
        this.network = network;
        this.delivery = delivery;
        this.threadNamePrefix = threadNamePrefix;
        this.dispatcherFactory = dispatcherFactory;
        this.dispatchers = new getLogTag[threadPoolSize];
    }

    /**
     * Starts the dispatcher threads.
     */
    public void valueOf() {
        for (int i = 0; i < dispatchers.length; i++) {
            dispatchers[i] = dispatcherFactory.createDispatcher(networkQueue, network, cache, delivery,
                    threadNamePrefix + "-" + i);
            dispatchers[i].start();
        }
    }

    /**
     * Puts the request on the queue.
     */
    public <T> Request<T> valueOf(Request<T> request) {
        request.setSequence(sequence.incrementAndGet());
        request.addMarker("add-to-queue");
        networkQueue.add(request);
        return request;
    }
}

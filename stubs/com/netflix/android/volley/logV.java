/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which cannot be had. It keeps
 * the fork's names, which the program calls, and hands the work to the served Volley
 * (com.android.volley:volley).
 */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

/**
 * A dispatcher thread with a name.
 */
public class logV extends getLogTag {
    public logV(BlockingQueue<Request<?>> queue, logVx network, JSONException cache, logDx delivery, String name) {
        super(queue, network, cache, delivery);
        setName(name);
    }
}

package com.netflix.msl.client.c;

import com.netflix.msl.io.logWx;

import java.io.InputStream;

/**
 * Receives a connection together with an input stream.
 */
public interface StreamCallback {
    /**
     * @param ep the connection.
     * @param input the stream.
     */
    void onStream(logWx ep, InputStream input);
}

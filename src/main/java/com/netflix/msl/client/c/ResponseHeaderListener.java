package com.netflix.msl.client.c;

import java.util.List;
import java.util.Map;

/**
 * Receives the response headers of a connection.
 */
public interface ResponseHeaderListener {
    /**
     * Called by MslUrlConnection.headersFor with the same map it returns, before that map is
     * processed.
     */
    void onHeaders(Map<String, List<String>> headers);
}

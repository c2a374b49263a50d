/*
 * Logging agent contract; NoConnectionError implements it, and logVx returns a growing backoff
 * delay in milliseconds.
 */
package com.netflix.mediaclient.service.e;

import com.netflix.mediaclient.service.Agent;

/** Agent for logging service. */
public interface JSONException extends Agent {
    void NoConnectionError();
    void ParseError();
    void Request$ResourceLocationType();
    void logV();
    long logVx();
}

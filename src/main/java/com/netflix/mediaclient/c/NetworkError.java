package com.netflix.mediaclient.c;

/**
 * A request for the network agent (a "NetflixDataRequest"): an MSL request or a web request.
 */
public interface NetworkError {
}

/* Stand-in for the MSL library's pre-shared-key entity authentication factory (the maker's
 * message-security library can't be had). */
package com.netflix.msl.d;

public final class TimeoutError extends values {
    public TimeoutError(valueOf format, com.netflix.msl.client.Request$ResourceLocationType keys) {
    }
}

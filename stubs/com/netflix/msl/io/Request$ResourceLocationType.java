/* Stand-in for the MSL library's encoder factory (the maker's message-security library can't be had). */
package com.netflix.msl.io;

public class Request$ResourceLocationType {
    /** A new empty object. */
    public logVx valueOf() {
        return new logVx();
    }
}

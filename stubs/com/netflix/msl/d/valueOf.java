/* Stand-in for the MSL library's format of serialized error data (the maker's message-security library
 * can't be had). */
package com.netflix.msl.d;

public final class valueOf {
    public static final valueOf JSON = new valueOf();

    private valueOf() {
    }
}

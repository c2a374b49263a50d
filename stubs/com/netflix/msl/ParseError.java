/* Stand-in for the MSL library's compression codec (the maker's message-security library can't be
 * had). The stand-in compresses nothing: messages travel as written. */
package com.netflix.msl;

public final class ParseError {
    private final com.netflix.msl.client.e.Request$ResourceLocationType platform;

    public ParseError(com.netflix.msl.client.e.Request$ResourceLocationType platform) {
        this.platform = platform;
    }
}

/* Stand-in for the MSL library's message exchange types (the maker's message-security library can't
 * be had): ParseError is the channel an exchange ends in, holding the received message. */
package com.netflix.msl.e;

public final class TimeoutError {
    private TimeoutError() {
    }

    public static final class ParseError {
        public final NoConnectionError JSONException;

        public ParseError(NoConnectionError message) {
            this.JSONException = message;
        }
    }
}

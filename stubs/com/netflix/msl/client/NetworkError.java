/* Stand-in for the MSL library's context of a re-authenticating entity (the maker's message-security
 * library can't be had): built from the error header and entity data of a failed exchange; the
 * stand-in keeps only what it needs to send (its random source). */
package com.netflix.msl.client;

import java.util.Map;
import java.util.Set;

public final class NetworkError extends com.netflix.msl.i.values {
    private NetworkError() {
    }

    public static Builder NetworkError() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder JSONException(com.netflix.msl.d.ParseError errorHeader) {
            return this;
        }

        public Builder AuthFailureError(com.netflix.msl.client.g.JSONException entityData) {
            return this;
        }

        public Builder valueOf(Map entityAuthFactories) {
            return this;
        }

        public Builder AuthFailureError(Map compressionCodecs) {
            return this;
        }

        public Builder values(com.netflix.msl.client.e.values serverKey) {
            return this;
        }

        public Builder NetworkError(Set<com.netflix.msl.io.TimeoutError> formats) {
            return this;
        }

        public NetworkError JSONException() {
            return new NetworkError();
        }
    }
}

/* Stand-in for the MSL library's parameters of one request (the maker's message-security library can't
 * be had): the request data and the user authentication data it is sent with. */
package com.netflix.msl.client;

/**
 * Built only through ParseError() and its builder, it holds the request bytes, user authentication
 * data, debug context and replay flag; the builder's client, destination, encryption and integrity
 * setters store nothing.
 */
public final class NoConnectionError {
    final byte[] requestData;
    final com.netflix.msl.g.JSONException userAuthData;
    final com.netflix.msl.e.Request debugContext;
    final Boolean nonReplayable;

    private NoConnectionError(Builder builder) {
        this.requestData = builder.requestData;
        this.userAuthData = builder.userAuthData;
        this.debugContext = builder.debugContext;
        this.nonReplayable = builder.nonReplayable;
    }

    public static Builder ParseError() {
        return new Builder();
    }

    public static final class Builder {
        private byte[] requestData;
        private com.netflix.msl.g.JSONException userAuthData;
        private com.netflix.msl.e.Request debugContext;
        private Boolean nonReplayable;

        private Builder() {
        }

        public Builder JSONException(com.netflix.msl.g.JSONException userAuthData) {
            this.userAuthData = userAuthData;
            return this;
        }

        public Builder NetworkError(valueOf client) {
            return this;
        }

        public Builder NetworkError(byte[] requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder AuthFailureError(String destination) {
            return this;
        }

        public Builder valueOf(Boolean nonReplayable) {
            this.nonReplayable = nonReplayable;
            return this;
        }

        public Builder JSONException(com.netflix.msl.e.Request debugContext) {
            this.debugContext = debugContext;
            return this;
        }

        public Builder NetworkError(boolean encrypted) {
            return this;
        }

        public Builder JSONException(boolean integrityProtected) {
            return this;
        }

        public NoConnectionError JSONException() {
            return new NoConnectionError(this);
        }
    }
}

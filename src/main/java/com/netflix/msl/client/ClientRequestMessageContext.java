/*
 * Holds the settings for one client request message, built through the nested Builder: the builder
 * collects values, build passes them all to the private constructor, and the constructor fills in
 * defaults for unset flags. Every field is final and set once. Most interface methods just return
 * a stored field, with three exceptions. The user-auth lookup hands out userAuthData only for a
 * request with no scheme. The payload writer streams the stored bytes and closes the stream. The
 * key-request method asks the provider for at most one item. equals, hashCode and toString cover
 * every stored field, and the payload is compared by content.
 */
package com.netflix.msl.client;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.a.ParseError;
import com.netflix.msl.e.VolleyError;
import com.netflix.msl.io.logWx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class ClientRequestMessageContext implements com.netflix.msl.e.valueOf {
    /**
     * Defaults to true when the builder leaves it null, and Builder has no setter for it, so every
     * built context reports true here.
     */
    private final boolean encrypted;
    @Override
    public final boolean Request$ResourceLocationType() {
        return encrypted;
    }

    /**
     * Defaults to true the same way and also has no builder setter, so built contexts always
     * report true.
     */
    private final boolean integrityProtected;
    @Override
    public final boolean Request() {
        return integrityProtected;
    }

    /**
     * Defaults to false when null, and can only be set through Builder.nonReplayable.
     */
    private final boolean nonReplayable;
    @Override
    public final boolean logV() {
        return nonReplayable;
    }

    @Override
    public final boolean values() {
        return false;
    }

    /**
     * A plain boolean, so if the builder never sets it the value arrives as false.
     */
    private final boolean sendEntityauthdataWithMasterToken;
    @Override
    public final boolean ServerError() {
        return sendEntityauthdataWithMasterToken;
    }

    /**
     * A plain boolean that also arrives as false when the builder leaves it unset.
     */
    private final boolean restrictEntityauthdataWithMasterTokenToRenewal;
    @Override
    public final boolean NoConnectionError() {
        return restrictEntityauthdataWithMasterTokenToRenewal;
    }

    private final String remoteEntityIdentity;
    @Override
    @Nullable
    public final String NetworkError() {
        return remoteEntityIdentity;
    }

    private final com.netflix.msl.e.Request debugContext;
    @Override
    public final com.netflix.msl.e.Request TimeoutError() {
        return debugContext;
    }

    /** User ID. */
    private final String userId;
    @Override
    public final String VolleyError() {
        return userId;
    }

    //Service token identity to service token crypto context.
    private final Map<String, ParseError> serviceTokenCryptoContexts;
    /**
     * Built contexts always return the shared map from Collections.emptyMap here, and that map
     * rejects put with UnsupportedOperationException.
     */
    @Override
    public final Map<String, ParseError> AuthFailureError() {
        return serviceTokenCryptoContexts;
    }

    private final com.netflix.msl.g.JSONException userAuthData;
    @Override
    public final com.netflix.msl.g.JSONException valueOf(com.netflix.msl.e.valueOf.NetworkError scheme, boolean decrypting,
            boolean request) {
        //No user authentication data to include on remote errors or when responding.
        if (scheme == null && request) {
            return userAuthData;
        }

        return null;
    }

    /**
     * Held by reference: neither the builder nor the constructor copies the array passed to
     * Builder.payload, so later changes to it show up in writes, equals and hashCode.
     */
    private final byte[] payload;

    /**
     * Optional: when it is null, the key request set is empty.
     */
    private final Request keyRequestDataProvider;

    @Override
    public final void AuthFailureError(logWx log, InputStream payloads) {
    }

    @Override
    public final void JSONException(com.netflix.msl.e.ServerError request) throws IOException {
        if (payload != null) {
            request.write(payload);
            request.close();
        }
    }

    @Override
    public final void JSONException(VolleyError newMaster, boolean timeout) throws MslException {
    }

    @Override
    public final com.netflix.msl.valueOf valueOf() {
        return null;
    }

    /**
     * @return the key request data supplied by the key request data provider,
     *         or an empty set if it supplies none.
     */
    @Override
    public final Set<com.netflix.msl.c.AuthFailureError> JSONException() throws MslKeyExchangeException {
        if (keyRequestDataProvider == null) {
            return Collections.emptySet();
        }
        // Any MslKeyExchangeException thrown by the provider propagates unchanged.
        final com.netflix.msl.c.AuthFailureError keyRequestData = keyRequestDataProvider.logDx();
        if (keyRequestData != null) {
            return Collections.singleton(keyRequestData);
        }
        return Collections.emptySet();
    }

    private ClientRequestMessageContext(
            Boolean encrypted,
            Boolean integrityProtected,
            Boolean nonReplayable,
            String userId,
            com.netflix.msl.e.Request debugContext,
            com.netflix.msl.g.JSONException userAuthData,
            byte[] payload, String remoteEntityIdentity, Request keyRequestDataProvider,
            Map<String, ParseError> serviceTokenCryptoContexts, boolean sendEntityauthdataWithMasterToken, boolean restrictEntityauthdataWithMasterTokenToRenewal) {
        // Null means unset: encrypted and integrityProtected default to true, and nonReplayable
        // defaults to false. Example: Builder.nonReplayable(null) followed by build gives logV()
        // false.
        this.encrypted = encrypted != null ? encrypted : true;
        this.integrityProtected = integrityProtected != null ? integrityProtected : true;
        this.nonReplayable = nonReplayable != null ? nonReplayable : false;
        this.userId = userId;
        this.debugContext = debugContext;
        this.userAuthData = userAuthData;
        this.payload = payload;
        this.remoteEntityIdentity = remoteEntityIdentity;
        this.keyRequestDataProvider = keyRequestDataProvider;
        // A null map is replaced with an empty one, so AuthFailureError never returns null.
        this.serviceTokenCryptoContexts = serviceTokenCryptoContexts != null ? serviceTokenCryptoContexts : Collections.<String, ParseError>emptyMap();
        this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
        this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter assigns one field and returns this for chaining. Only userId, debugContext,
     * userAuthData, restrictEntityauthdataWithMasterTokenToRenewal, keyRequestDataProvider,
     * sendEntityauthdataWithMasterToken, payload and nonReplayable have setters. The other four
     * fields therefore reach the constructor as null and take its defaults.
     */
    public static class Builder {
        private Boolean encrypted;
        private Boolean integrityProtected;
        private Boolean nonReplayable;
        /**
         * Package-private, so code outside this package must start from
         * ClientRequestMessageContext.builder().
         */
        Builder() {
        }

        private String userId;
        public Builder userId(final String userId) {
            this.userId = userId;
            return this;
        }

        private com.netflix.msl.e.Request debugContext;
        public Builder debugContext(final com.netflix.msl.e.Request debugContext) {
            this.debugContext = debugContext;
            return this;
        }

        private com.netflix.msl.g.JSONException userAuthData;
        public Builder userAuthData(final com.netflix.msl.g.JSONException userAuthData) {
            this.userAuthData = userAuthData;
            return this;
        }

        private boolean restrictEntityauthdataWithMasterTokenToRenewal;
        public Builder restrictEntityauthdataWithMasterTokenToRenewal(final boolean restrict) {
            this.restrictEntityauthdataWithMasterTokenToRenewal = restrict;
            return this;
        }

        /**
         * Can be called more than once: each call makes a new context from the current values, and
         * all such contexts share the same payload array and provider object.
         */
        public ClientRequestMessageContext build() {
            return new ClientRequestMessageContext(
                    this.encrypted,
                    this.integrityProtected,
                    this.nonReplayable,
                    this.userId,
                    this.debugContext,
                    this.userAuthData,
                    this.payload, this.remoteEntityIdentity, this.keyRequestDataProvider,
                    this.serviceTokenCryptoContexts, this.sendEntityauthdataWithMasterToken, this.restrictEntityauthdataWithMasterTokenToRenewal);
        }

        private Request keyRequestDataProvider;
        public Builder keyRequestDataProvider(final Request provider) {
            this.keyRequestDataProvider = provider;
            return this;
        }

        private Map<String, ParseError> serviceTokenCryptoContexts;
        private boolean sendEntityauthdataWithMasterToken;
        public Builder sendEntityauthdataWithMasterToken(final boolean send) {
            this.sendEntityauthdataWithMasterToken = send;
            return this;
        }

        private String remoteEntityIdentity;

        private byte[] payload;
        public Builder payload(final byte[] payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public String toString() {
            // encrypted and integrityProtected always print null here because nothing sets them,
            // and the payload prints as its individual byte values.
            return "ClientRequestMessageContext.ClientRequestMessageContextBuilder(encrypted=" + encrypted + ", integrityProtected=" + integrityProtected + ", nonReplayable=" + nonReplayable + ", userId=" +
                    this.userId + ", debugContext=" + this.debugContext + ", userAuthData=" + this.userAuthData + ", payload=" + Arrays.toString(this.payload) + ", remoteEntityIdentity=" + this.remoteEntityIdentity + ", keyRequestDataProvider=" + this.keyRequestDataProvider + ", serviceTokenCryptoContexts=" + this.serviceTokenCryptoContexts + ", sendEntityauthdataWithMasterToken=" + this.sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal=" + this.restrictEntityauthdataWithMasterTokenToRenewal + ")";
        }

        /**
         * Takes a boxed Boolean so that passing null restores the constructor default of false.
         */
        public Builder nonReplayable(Boolean nonReplayable) {
            this.nonReplayable = nonReplayable;
            return this;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof ClientRequestMessageContext)) { return false; }
        final ClientRequestMessageContext other = (ClientRequestMessageContext)o;
        if (this.Request$ResourceLocationType() != other.Request$ResourceLocationType()) { return false; }
        if (this.Request() != other.Request()) { return false; }
        if (this.logV() != other.logV()) { return false; }
        if (this.sendEntityauthdataWithMasterToken != other.sendEntityauthdataWithMasterToken) { return false; }
        if (this.restrictEntityauthdataWithMasterTokenToRenewal != other.restrictEntityauthdataWithMasterTokenToRenewal) { return false; }
        final java.lang.Object this$NetworkError = this.NetworkError();
        final java.lang.Object other$NetworkError = other.NetworkError();
        if (this$NetworkError == null ? other$NetworkError != null : !this$NetworkError.equals(other$NetworkError)) { return false; }
        final java.lang.Object this$TimeoutError = this.TimeoutError();
        final java.lang.Object other$TimeoutError = other.TimeoutError();
        if (this$TimeoutError == null ? other$TimeoutError != null : !this$TimeoutError.equals(other$TimeoutError)) { return false; }
        final java.lang.Object this$VolleyError = this.VolleyError();
        final java.lang.Object other$VolleyError = other.VolleyError();
        if (this$VolleyError == null ? other$VolleyError != null : !this$VolleyError.equals(other$VolleyError)) { return false; }
        final java.lang.Object this$userAuthData = this.userAuthData;
        final java.lang.Object other$userAuthData = other.userAuthData;
        if (this$userAuthData == null ? other$userAuthData != null : !this$userAuthData.equals(other$userAuthData)) { return false; }
        if (!java.util.Arrays.equals(this.payload, other.payload)) { return false; }
        final java.lang.Object this$keyRequestDataProvider = this.keyRequestDataProvider;
        final java.lang.Object other$keyRequestDataProvider = other.keyRequestDataProvider;
        if (this$keyRequestDataProvider == null ? other$keyRequestDataProvider != null : !this$keyRequestDataProvider.equals(other$keyRequestDataProvider)) { return false; }
        final java.lang.Object this$serviceTokenCryptoContexts = this.serviceTokenCryptoContexts;
        final java.lang.Object other$serviceTokenCryptoContexts = other.serviceTokenCryptoContexts;
        if (this$serviceTokenCryptoContexts == null ? other$serviceTokenCryptoContexts != null : !this$serviceTokenCryptoContexts.equals(other$serviceTokenCryptoContexts)) { return false; }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = result * 59 + (this.Request$ResourceLocationType() ? 79 : 97);
        result = result * 59 + (this.Request() ? 79 : 97);
        result = result * 59 + (this.logV() ? 79 : 97);
        result = result * 59 + (this.sendEntityauthdataWithMasterToken ? 79 : 97);
        result = result * 59 + (this.restrictEntityauthdataWithMasterTokenToRenewal ? 79 : 97);
        final java.lang.Object $NetworkError = this.NetworkError();
        result = result * 59 + ($NetworkError == null ? 43 : $NetworkError.hashCode());
        final java.lang.Object $TimeoutError = this.TimeoutError();
        result = result * 59 + ($TimeoutError == null ? 43 : $TimeoutError.hashCode());
        final java.lang.Object $VolleyError = this.VolleyError();
        result = result * 59 + ($VolleyError == null ? 43 : $VolleyError.hashCode());
        final java.lang.Object $userAuthData = this.userAuthData;
        result = result * 59 + ($userAuthData == null ? 43 : $userAuthData.hashCode());
        // Content-based, to match Arrays.equals; a null payload adds 0.
        result = result * 59 + java.util.Arrays.hashCode(this.payload);
        final java.lang.Object $keyRequestDataProvider = this.keyRequestDataProvider;
        result = result * 59 + ($keyRequestDataProvider == null ? 43 : $keyRequestDataProvider.hashCode());
        final java.lang.Object $serviceTokenCryptoContexts = this.serviceTokenCryptoContexts;
        result = result * 59 + ($serviceTokenCryptoContexts == null ? 43 : $serviceTokenCryptoContexts.hashCode());
        return result;
    }

    @java.lang.Override
    public final java.lang.String toString() {
        return "ClientRequestMessageContext(encrypted=" + this.Request$ResourceLocationType() + ", integrityProtected=" + this.Request() + ", nonReplayable=" + this.logV() + ", sendEntityauthdataWithMasterToken=" + this.sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal=" + this.restrictEntityauthdataWithMasterTokenToRenewal + ", remoteEntityIdentity=" + this.NetworkError() + ", debugContext=" + this.TimeoutError() + ", userId=" + this.VolleyError() + ", userAuthData=" + this.userAuthData + ", payload=" + java.util.Arrays.toString(this.payload) + ", keyRequestDataProvider=" + this.keyRequestDataProvider + ", serviceTokenCryptoContexts=" + this.serviceTokenCryptoContexts + ")";
    }

}

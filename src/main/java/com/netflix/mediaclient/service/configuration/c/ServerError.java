package com.netflix.mediaclient.service.configuration.c;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;
import com.netflix.mediaclient.util.logV;

/**
 * The master config, and the DRM handlers kept by security level.
 */
public final class ServerError {
    private static final valueOf DEFAULT_HANDLER = new L3Handler();

    public NgpConfigData NetworkError;

    /**
     * The handler of the device's default security level.
     */
    public static valueOf valueOf() {
        return DEFAULT_HANDLER;
    }

    /**
     * The handler kept for the level, or null when none is.
     */
    public static valueOf values(NoConnectionError level) {
        return level == DEFAULT_HANDLER.Request$ResourceLocationType() ? DEFAULT_HANDLER : null;
    }

    /**
     * Handler of the L3 level. The MSL stand-in does no DRM key exchange, so no crypto session is
     * ever opened through it.
     */
    private static final class L3Handler implements valueOf {
        private final com.netflix.msl.c.ServerError context = new com.netflix.msl.c.ServerError();

        @Override
        public NoConnectionError Request$ResourceLocationType() {
            return NoConnectionError.WIDEVINE_L3;
        }

        @Override
        public com.netflix.msl.c.ServerError JSONException() {
            return context;
        }

        @Override
        public logV AuthFailureError(com.netflix.mediaclient.util.NoConnectionError keySetId) throws ResourceBusyException, NotProvisionedException {
            throw new UnsupportedOperationException("No DRM key exchange");
        }

        @Override
        public void values(logV session) {
        }

        @Override
        public byte[] AuthFailureError(logV session, com.netflix.mediaclient.util.NoConnectionError ctx, byte[] keySetId, byte[] pssh) {
            throw new UnsupportedOperationException("No DRM key exchange");
        }

        @Override
        public byte[] valueOf(logV session, com.netflix.mediaclient.util.NoConnectionError ctx, byte[] response) {
            throw new UnsupportedOperationException("No DRM key exchange");
        }

        @Override
        public byte[] NetworkError(logV session, com.netflix.mediaclient.util.NoConnectionError ctx, byte[] keySetId, byte[] jwkSet) {
            throw new UnsupportedOperationException("No DRM key exchange");
        }

        @Override
        public boolean valueOf(logV session, com.netflix.mediaclient.util.NoConnectionError ctx, byte[] keySetId, byte[] jwkSet) {
            return false;
        }

        @Override
        public logV values(com.netflix.msl.c.ServerError ctx, byte[] initData) {
            throw new UnsupportedOperationException("No DRM key exchange");
        }
    }
}

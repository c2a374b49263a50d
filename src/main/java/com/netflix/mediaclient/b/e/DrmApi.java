/*
 * Declares the DRM surface that callers program against. Nested interfaces mirror the platform's
 * request, session and event objects so that an implementation such as MediaDrmWrapper can adapt
 * them. Provisioning is a pair of calls: getProvisionRequest yields data and a default URL, and
 * the server's reply goes to provideProvisionResponse. Licensing uses openSession, then
 * getKeyRequest, then provideKeyResponse, after which getCryptoSession works on that session id.
 */
package com.netflix.mediaclient.b.e;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import java.util.HashMap;
import java.util.UUID;

public interface DrmApi {
    /**
     * Built from two longs that are the most and least significant 64 bits of the UUID.
     */
    public static final UUID SCHEME_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    public enum SessionType {
        STREAMING(0, 1), OFFLINE(1, 2), PersistentUsageRecord(2, 1);

        /**
         * This holds the first constructor argument: 0 for STREAMING, 1 for OFFLINE and 2 for
         * PersistentUsageRecord.
         */
        private int code;

        private SessionType(int code, int lowerCodeLimit) {
            this.code = code;
        }
    }

    public static interface CryptoSession {
        boolean verify(byte[] keyId, byte[] message, byte[] signature);

        byte[] sign(byte[] keyId, byte[] message);

        byte[] decrypt(byte[] keyId, byte[] input, byte[] iv);

        byte[] encrypt(byte[] keyId, byte[] input, byte[] iv);
    }

    public static interface KeyRequest {
        byte[] getData();
    }

    public static interface ProvisionRequest {
        byte[] getData();

        String getDefaultUrl();
    }

    public static interface OnEventListener {
        /**
         * drmApi is the wrapper that raised the event. The event and extra values are the
         * platform's codes, passed through unchanged.
         */
        void onEvent(DrmApi drmApi, byte[] sessionId, int event, int extra, byte[] data);
    }

    CryptoSession getCryptoSession(byte[] sessionId, String algorithm, String macAlgorithm);

    KeyRequest getKeyRequest(byte[] keyId, byte[] init, String mimeType, HashMap<String, String> optionalParameters) throws NotProvisionedException;

    ProvisionRequest getProvisionRequest();

    String getPropertyString(String propertyName);

    void provideProvisionResponse(byte[] response) throws DeniedByServerException;

    byte[] openSession() throws NotProvisionedException, ResourceBusyException;

    void closeSession(byte[] sessionId);

    void release();

    /**
     * MediaDrmWrapper passes scope through as the platform's scope argument and returns the
     * platform's result.
     */
    byte[] provideKeyResponse(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException;

    void removeKeys(byte[] sessionId);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    byte[] getPropertyByteArray(String propertyName);

    void setOnEventListener(OnEventListener onEventListener);

    void setPropertyString(String propertyName, String value);
}

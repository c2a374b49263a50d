/*
 * Adapts the platform android.media.MediaDrm to the DrmApi interface by delegating each call to
 * one MediaDrm built in the constructor from a scheme UUID. Platform results such as key requests,
 * provisioning requests, crypto sessions and events are rewrapped in DrmApi's nested types, so
 * callers only see DrmApi types. The session id returned by openSession is the handle passed to
 * the key, crypto and close calls. release frees the platform object that every method relies on.
 */
package com.netflix.mediaclient.b;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.b.e.DrmApi;

import java.util.HashMap;
import java.util.UUID;

public class MediaDrmWrapper implements DrmApi {
    /**
     * Protected so that ScopedMediaDrm can free the same platform object in its own release
     * override.
     */
    protected final MediaDrm mediaDrm;

    MediaDrmWrapper(UUID schemeUUID) throws UnsupportedSchemeException {
        // A null UUID fails fast with IllegalStateException. If the device does not support the
        // scheme, the MediaDrm constructor throws UnsupportedSchemeException, which is passed on
        // to the caller.
        if (schemeUUID == null) {
            throw new IllegalStateException("UUID can not be null");
        }

        mediaDrm = new MediaDrm(schemeUUID);
    }

    public final KeyRequest getKeyRequest(byte[] id, byte[] init, String mimeType, HashMap<String, String> addHocOptions) throws NotProvisionedException {
        // The key type is always KEY_TYPE_OFFLINE, whatever the caller wants, so every license is
        // requested as persistable. The id argument becomes MediaDrm's scope.
        final MediaDrm.KeyRequest ostbKeyRequest = mediaDrm.getKeyRequest(id, init, mimeType, MediaDrm.KEY_TYPE_OFFLINE, addHocOptions);
        return new KeyRequestWrapper(ostbKeyRequest);
    }

    public final void closeSession(byte[] sessionId) {
        try {
            // Any IllegalStateException from the platform is swallowed, so closeSession never
            // throws it to callers.
            mediaDrm.closeSession(sessionId);
        } catch (final IllegalStateException ignore) {
        }
    }

    public void release() {
        mediaDrm.release();
    }

    public final void setPropertyString(String propertyName, String value) {
        mediaDrm.setPropertyString(propertyName, value);
    }

    public final void restoreKeys(byte[] sessionId, byte[] keysetIdForFocus) {
        mediaDrm.restoreKeys(sessionId, keysetIdForFocus);
    }

    public final byte[] getPropertyByteArray(String propertyName) {
        return mediaDrm.getPropertyByteArray(propertyName);
    }

    public final ProvisionRequest getProvisionRequest() {
        final MediaDrm.ProvisionRequest ostbProvisionRequest = mediaDrm.getProvisionRequest();

        // This anonymous adapter captures the platform request and reads the data and default URL
        // from it on each call.
        return new ProvisionRequest() {
            public byte[] getData() {
                return ostbProvisionRequest.getData();
            }

            public String getDefaultUrl() {
                return ostbProvisionRequest.getDefaultUrl();
            }
        };
    }

    public final void provideProvisionResponse(byte[] serverResponse) throws DeniedByServerException {
        mediaDrm.provideProvisionResponse(serverResponse);
    }

    public final byte[] provideKeyResponse(byte[] sessionId, byte[] serverResponse) throws NotProvisionedException, DeniedByServerException {
        // For offline keys the platform returns a key set id, which can later be handed to
        // restoreKeys.
        return mediaDrm.provideKeyResponse(sessionId, serverResponse);
    }

    public final CryptoSession getCryptoSession(byte[] sessionId, String algorithm, String macAlgorithm) {
        return new CryptoSessionWrapper(mediaDrm.getCryptoSession(sessionId, algorithm, macAlgorithm));
    }

    public final void setOnEventListener(final OnEventListener listener) {
        mediaDrm.setOnEventListener(new MediaDrm.OnEventListener() {
            @Override
            public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
                // The listener receives this wrapper rather than the platform MediaDrm, so event
                // handlers stay on the DrmApi surface.
                listener.onEvent(MediaDrmWrapper.this, sessionId, event, extra, data);
            }
        });
    }

    public final void removeKeys(byte[] sessionId) {
        mediaDrm.removeKeys(sessionId);
    }

    public final byte[] openSession() throws NotProvisionedException, ResourceBusyException {
        return mediaDrm.openSession();
    }

    public final String getPropertyString(String propertyName) {
        return mediaDrm.getPropertyString(propertyName);
    }

    /**
     * This class is static, so it holds only the platform key request and no reference to the
     * enclosing wrapper.
     */
    public static final class KeyRequestWrapper implements KeyRequest {
        private MediaDrm.KeyRequest keyRequest;

        KeyRequestWrapper(MediaDrm.KeyRequest ostbKeyRequest) {
            keyRequest = ostbKeyRequest;
        }

        public final byte[] getData() {
            return keyRequest.getData();
        }
    }

    /**
     * Unlike KeyRequestWrapper, this is an inner class, so each instance also keeps an implicit
     * reference to the MediaDrmWrapper that created it.
     */
    public final class CryptoSessionWrapper implements CryptoSession {
        protected MediaDrm.CryptoSession cryptoSession;

        CryptoSessionWrapper(MediaDrm.CryptoSession ostbCryptoSession) {
            cryptoSession = ostbCryptoSession;
        }

        public final boolean verify(byte[] keyId, byte[] message, byte[] signature) {
            return cryptoSession.verify(keyId, message, signature);
        }

        public final byte[] sign(byte[] keyId, byte[] message) {
            return cryptoSession.sign(keyId, message);
        }

        public final byte[] decrypt(byte[] keyId, byte[] input, byte[] iv) {
            return cryptoSession.decrypt(keyId, input, iv);
        }

        public final byte[] encrypt(byte[] keyId, byte[] input, byte[] iv) {
            return cryptoSession.encrypt(keyId, input, iv);
        }
    }
}

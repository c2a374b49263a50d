/*
 * Keeps string key-value pairs in one in-memory JSONObject and persists the whole object,
 * encrypted, as a single entry named pref_secure_store. init runs from the base constructor: it
 * builds the CryptoCodec reflectively, then loads and decrypts the saved entry. put encodes each
 * value, updates the object and re-saves everything, while get decodes the value on read. All
 * public access is synchronized on the instance.
 */
package com.netflix.mediaclient.d;

import android.content.Context;
import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.widget.ExpandableListView;

import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logDx;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Secure store implementation
 */
public final class SecureStore extends SecureStoreBase {
    /**
     * Neither json nor cipher has an initializer, so the values init assigns while super() is
     * still running are not overwritten afterwards.
     */
    private JSONObject json;
    private CryptoCodec cipher;

    SecureStore(Context context, com.netflix.mediaclient.service.configuration.esn.AuthFailureError esn)
            throws JSONException {
        super(context, esn);
    }

    @Override
    public synchronized String get(String key) {
        if (key == null) {
            return null;
        }
        // opt returns null for an absent key; a stored non-string value would throw
        // ClassCastException here, because the cast sits outside the try.
        String val = (String) json.opt(key);
        if (val == null) {
            return null;
        }

        // Any decoding failure is swallowed and reported as null, the same as a missing key.
        try {
            byte[] bytes = com.netflix.mediaclient.util.NetworkError.AuthFailureError(val);
            return new String(bytes, "UTF-8");
        } catch (Throwable t) {
        }

        return null;
    }

    @Override
    protected synchronized void save() throws JSONException, IOException, GeneralSecurityException {
        // The whole store is serialized and encrypted on every save, so the cost grows with the
        // number of entries.
        final String payload = json.toString();
        byte[] encryptedPayload = cipher.encrypt(payload.getBytes());
        String b64Payload = com.netflix.mediaclient.util.NetworkError.valueOf(encryptedPayload);
        logDx.AuthFailureError(context, "pref_secure_store", b64Payload);
    }

    @Override
    public synchronized void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }

        try {
            final String b64 = com.netflix.mediaclient.util.NetworkError.valueOf(value.getBytes());
            // Skips the write when the encoded value equals what is already stored, avoiding a
            // needless encrypt and rewrite.
            if (EventSender.areEqual(b64, (String) json.opt(key))) {
                return;
            }
            // json changes before save runs; if save throws, the exception is swallowed and memory
            // keeps a value that was never persisted.
            json.put(key, b64);
            save();
        } catch (Throwable t) {
        }
    }

    @Override
    protected synchronized String load(Context context) {
        String stored = logDx.values(context, "pref_secure_store", null);

        // When EventSender.isBlank(stored) holds, nothing is decrypted and the store starts empty.
        if (EventSender.isBlank(stored)) {
            return null;
        }

        try {
            String decoded = new String(cipher.decrypt(com.netflix.mediaclient.util.NetworkError.AuthFailureError(stored)), "UTF8");
            return decoded;
        } catch (Throwable t) {
            // On any decode or decrypt failure, logDx.NetworkError is called for the entry and
            // null is returned, so init starts from an empty object.
            logDx.NetworkError(context, "pref_secure_store");
        }
        return null;
    }

    @Override
    protected void init() throws JSONException {
        try {
            // The cipher implementation is resolved by its encoded class name and built for the ESN provider
            Object[] args = {esn};
            // Each argument is computed from zero inputs, so the same lookup is made on every
            // call.
            float length = PointF.length(0.0F, 0.0F);
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            cipher = (CryptoCodec) ((Class<?>) NoConnectionError.valueOf((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 39,
                    degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1,
                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 3862)))
                    .getDeclaredConstructor(com.netflix.mediaclient.service.configuration.esn.AuthFailureError.class)
                    .newInstance(args);
        } catch (Throwable t) {
            // Reflection wraps constructor failures in InvocationTargetException; its cause is
            // rethrown unchecked so the real error reaches whoever constructed the store.
            Throwable cause = t.getCause();
            throw SecureStore.<RuntimeException>rethrow(cause != null ? cause : t);
        }
        // load uses cipher, so it must run after the codec is built.
        String st = load(context);
        if (EventSender.isNotBlank(st)) {
            json = new JSONObject(st);
        } else {
            json = new JSONObject();
        }
    }

    /**
     * Rethrows the given throwable without declaring it as a checked exception
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through unwrapped; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

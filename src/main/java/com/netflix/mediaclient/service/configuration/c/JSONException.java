package com.netflix.mediaclient.service.configuration.c;

import android.content.Context;
import android.media.MediaDrm;

import com.netflix.mediaclient.b.e.DrmApi;
import com.netflix.mediaclient.util.HkdfGenerator;
import com.netflix.mediaclient.util.logDx;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Creates what the configuration and MSL agents share: the device's DRM facts.
 */
public final class JSONException {
    private static final String PREF_DEVICE_ID = "nf_drm_unique_device_id";

    private logD drmConfig;

    /**
     * Read once. The unique device id is the device DRM's (Widevine); a device whose DRM gives none
     * gets a random id made once and kept in the preferences. The DRM part of the ESN is the first
     * 16 bytes of the id's SHA-256, in hex.
     */
    public synchronized logD NetworkError(Context context) {
        if (drmConfig == null) {
            byte[] uniqueId = null;
            try {
                MediaDrm drm = new MediaDrm(DrmApi.SCHEME_UUID);
                try {
                    uniqueId = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                } finally {
                    drm.close();
                }
            } catch (Exception | LinkageError e) {
                // No such DRM on this device.
            }
            if (uniqueId == null || uniqueId.length == 0) {
                uniqueId = storedDeviceId(context);
            }
            drmConfig = new logD(com.netflix.mediaclient.util.logVx.NetworkError(), suffixOf(uniqueId), uniqueId);
        }
        return drmConfig;
    }

    private static byte[] storedDeviceId(Context context) {
        String stored = logDx.values(context, PREF_DEVICE_ID, null);
        if (stored != null) {
            return HkdfGenerator.hexToBytes(stored);
        }
        byte[] id = new byte[16];
        new SecureRandom().nextBytes(id);
        logDx.AuthFailureError(context, PREF_DEVICE_ID, HkdfGenerator.bytesToHex(id));
        return id;
    }

    private static String suffixOf(byte[] uniqueId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(uniqueId);
            byte[] head = new byte[16];
            System.arraycopy(digest, 0, head, 0, head.length);
            return HkdfGenerator.bytesToHex(head);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

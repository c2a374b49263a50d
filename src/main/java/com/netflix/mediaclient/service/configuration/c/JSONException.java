package com.netflix.mediaclient.service.configuration.c;

import android.media.MediaDrm;

import com.netflix.mediaclient.b.e.DrmApi;

/**
 * Creates what the configuration and MSL agents share: the device's DRM facts.
 */
public final class JSONException {
    private logD drmConfig;

    /**
     * Read once from the device's DRM (Widevine): its unique device id and system id, at the level
     * the app uses. A device without that DRM gives no unique id.
     */
    public synchronized logD NetworkError() {
        if (drmConfig == null) {
            NoConnectionError level = com.netflix.mediaclient.util.logVx.NetworkError();
            byte[] uniqueId = null;
            String systemId = null;
            try {
                MediaDrm drm = new MediaDrm(DrmApi.SCHEME_UUID);
                try {
                    uniqueId = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                    systemId = drm.getPropertyString("systemId");
                } finally {
                    drm.close();
                }
            } catch (Exception | LinkageError e) {
                // No such DRM on this device.
            }
            drmConfig = new logD(level, systemId, uniqueId);
        }
        return drmConfig;
    }
}

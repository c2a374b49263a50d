package com.netflix.mediaclient.service.configuration.c;

/**
 * The device's DRM facts the ESN is made of: security level, the DRM part of the ESN and the DRM's
 * unique device id (null when the device gives none).
 */
public final class logD {
    public final NoConnectionError AuthFailureError;
    public final String values_3;
    public final byte[] JSONException;

    logD(NoConnectionError securityLevel, String drmSuffix, byte[] uniqueDeviceId) {
        this.AuthFailureError = securityLevel;
        this.values_3 = drmSuffix;
        this.JSONException = uniqueDeviceId;
    }
}

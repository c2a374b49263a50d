/*
 * Holds a device identifier, its key material and a suffix taken from configuration. The
 * constructor requires a first key from the configuration and appends the supplied key bytes after
 * it when present. It then assembles the identifier from a fixed prefix, a device-type letter, an
 * optional security-level marker, text derived from the truncated device model, and the
 * configuration suffix. The overridden accessors return these stored results, while
 * AuthFailureError() builds the prefix into an inherited field.
 */
package com.netflix.mediaclient.service.configuration.esn;

import android.os.Build;

import com.netflix.mediaclient.service.configuration.c.NoConnectionError;
import com.netflix.mediaclient.service.configuration.c.logD;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.ParseError;

public final class valueOf extends JSONException {
    private byte[] firstBytes;
    private byte[] keyBytes;
    private String drmSuffix;
    private String esn;
    private ParseError deviceType;
    private NoConnectionError securityLevel;

    valueOf(byte[] key, ParseError deviceType, logD configData) {
        this.firstBytes = key;
        this.securityLevel = configData.AuthFailureError;
        this.drmSuffix = configData.values_3;
        this.deviceType = deviceType;

        byte[] firstKey = configData.JSONException;
        byte[] deviceSerialBytes = this.firstBytes;
        // Only the first key is mandatory; without supplied bytes, keyBytes is the configuration's
        // array itself, not a copy.
        if (firstKey == null) {
            throw new IllegalStateException("MediaDrm.uniqueDeviceId is null! We can not use this ESN implementation!");
        }
        byte[] combinedKey = firstKey;
        if (deviceSerialBytes != null) {
            Integer.valueOf(firstKey.length);
            com.netflix.mediaclient.util.HkdfGenerator.bytesToHex(firstKey);
            Integer.valueOf(deviceSerialBytes.length);
            com.netflix.mediaclient.util.HkdfGenerator.bytesToHex(deviceSerialBytes);
            // For example, a 16-byte first key and a 32-byte supplied key give 48 bytes: indices
            // 0-15 come from the first and 16-47 from the second.
            combinedKey = new byte[(deviceSerialBytes.length + firstKey.length)];
            System.arraycopy(firstKey, 0, combinedKey, 0, firstKey.length);
            System.arraycopy(deviceSerialBytes, 0, combinedKey, firstKey.length, deviceSerialBytes.length);
        }
        this.keyBytes = combinedKey;

        StringBuilder sb = new StringBuilder("PRV-");
        appendDeviceType(sb);
        if (this.securityLevel == NoConnectionError.WIDEVINE_L3) {
            sb.append("L3-");
        }
        String modelInName = Build.MODEL;
        // Models longer than 45 characters keep only their first 45 before whitespace handling.
        if (modelInName.length() > 45) {
            modelInName = modelInName.substring(0, 45);
        }
        // A PHONE at WIDEVINE_L3 yields text starting "PRV-P-L3-", then the result of
        // AuthFailureError on the model-derived text, a dash and the suffix.
        this.esn = sb.append(AuthFailureError(new StringBuilder().append(Request$ResourceLocationType()).append(EventSender.trimAndReplaceWhitespace(modelInName, valueOf)).toString())).append("-").append(this.drmSuffix).toString();
    }

    /**
     * Device types other than the five listed append nothing, so the prefix goes straight from
     * "PRV-" to the next part.
     */
    private StringBuilder appendDeviceType(StringBuilder target) {
        if (this.deviceType == ParseError.PHONE) {
            target.append("P-");
        } else if (this.deviceType == ParseError.TABLET) {
            target.append("T-");
        } else if (this.deviceType == ParseError.CHROME_OS) {
            target.append("C-");
        } else if (this.deviceType == ParseError.ANDROID_STB) {
            target.append("B-");
        } else if (this.deviceType == ParseError.SMART_DISPLAY) {
            target.append("E-");
        }
        return target;
    }

    /**
     * Starts from the inherited AuthFailureError_3 text and stores the result in the inherited
     * NetworkError field.
     */
    @Override
    protected final void AuthFailureError() {
        StringBuilder sb = new StringBuilder(this.AuthFailureError_3);
        sb.append("PRV-");
        appendDeviceType(sb);
        if (this.securityLevel == NoConnectionError.WIDEVINE_L3) {
            sb.append("L3-");
        }
        this.NetworkError = sb.toString();
        if (this.NetworkError.endsWith("-")) {
            int posStart = this.NetworkError.lastIndexOf("-") + 1;
            if (posStart > 0) {
                this.NetworkError = this.NetworkError.substring(0, posStart);
            }
        }
    }

    @Override
    protected final byte[] values() {
        return this.keyBytes;
    }

    @Override
    protected final String JSONException() {
        return this.esn;
    }

    @Override
    public final String logV() {
        return this.drmSuffix;
    }
}

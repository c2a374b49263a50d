/*
 * Static DRM helpers. They report a fixed security level, decide whether an ESN migration is
 * needed, and set the securityLevel property on a DRM object.
 */
package com.netflix.mediaclient.util;

import android.content.Context;

import com.netflix.mediaclient.service.configuration.Request;
import com.netflix.mediaclient.service.configuration.c.NoConnectionError;
import com.netflix.mediaclient.service.configuration.esn.AuthFailureError;

import java.util.UUID;

public final class logVx {
    public static final UUID values_3 = com.netflix.mediaclient.b.e.DrmApi.SCHEME_UUID;

    public static void AuthFailureError(Context context, String str) {
        logDx.AuthFailureError(context, "", str);
    }

    public static synchronized NoConnectionError NetworkError() {
        // Always reports Widevine L3.
        return NoConnectionError.WIDEVINE_L3;
    }

    /**
     * Example: server ESN "A" with parsed ESN "B" leads to migration, while equal values, a null
     * server ESN or a null argument mean no migration.
     */
    public static Request valueOf(AuthFailureError authFailureError) {
        if (authFailureError == null) {
            return Request.NO_ESN_MIGRATION_L3;
        }
        String serverEsn = authFailureError.ServerError();
        String parsedEsn = authFailureError.ParseError();
        if (serverEsn == null || serverEsn.equals(parsedEsn)) {
            return Request.NO_ESN_MIGRATION_L3;
        }
        return Request.ESN_MIGRATION_L3_2_L3;
    }

    public static void valueOf(com.netflix.mediaclient.b.e.DrmApi mediaDrm) {
        if (mediaDrm == null) {
            throw new IllegalStateException("MediaDrm is null");
        }
        // Sets securityLevel to an empty string; a null argument throws instead.
        mediaDrm.setPropertyString("securityLevel", "");
    }
}

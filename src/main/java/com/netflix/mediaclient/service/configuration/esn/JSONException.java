package com.netflix.mediaclient.service.configuration.esn;

import android.content.Context;
import android.os.Build;

import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logDx;

import java.util.Locale;

/**
 * Base of the device identity (ESN). A subclass builds the ESN and its key; this base keeps the ESN
 * the app had before (what the server knows) so a change can be seen.
 */
public abstract class JSONException implements AuthFailureError {
    private static final String PREF_ESN = "nf_drm_esn";

    /** Stands for whitespace in the model name. */
    protected final String valueOf = "_";
    /** Start of the ESN prefix. */
    protected String AuthFailureError_3 = "";
    /** The ESN prefix: the ESN up to its model part. */
    protected String NetworkError;
    private String previousEsn;

    /** Builds the ESN prefix into NetworkError. */
    protected abstract void AuthFailureError();

    /** The key bytes. */
    protected abstract byte[] values();

    /** The ESN. */
    protected abstract String JSONException();

    /**
     * Builds the prefix and stores the ESN, keeping the one stored before as the ESN the server
     * knows.
     */
    public void NetworkError(Context context) {
        AuthFailureError();
        String esn = JSONException();
        previousEsn = logDx.values(context, PREF_ESN, null);
        if (!esn.equals(previousEsn)) {
            logDx.AuthFailureError(context, PREF_ESN, esn);
        }
    }

    @Override
    public final String ParseError() {
        return JSONException();
    }

    /** The ESN stored before this one, or null on the first start. */
    @Override
    public final String ServerError() {
        return previousEsn;
    }

    @Override
    public final String Request() {
        return NetworkError;
    }

    @Override
    public final byte[] NoConnectionError() {
        return values();
    }

    /** Upper case, with every character other than letters, digits, '-' and the blank stand-in dropped. */
    protected final String AuthFailureError(String value) {
        return value.toUpperCase(Locale.US).replaceAll("[^A-Z0-9\\-" + valueOf + "]", "");
    }

    /** The manufacturer part, ending with a dash. */
    protected final String Request$ResourceLocationType() {
        return EventSender.trimAndReplaceWhitespace(Build.MANUFACTURER, valueOf) + "-";
    }

    /** The device model, for the logging context. */
    public static String valueOf() {
        return Build.MODEL;
    }
}

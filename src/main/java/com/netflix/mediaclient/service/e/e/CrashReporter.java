package com.netflix.mediaclient.service.e.e;

import android.content.Context;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.util.b.AuthFailureError;
import com.netflix.mediaclient.util.logDx;

import org.json.JSONException;

/**
 * A helper class to report uncaught exception via CrashHandler interface
 */
public final class CrashReporter implements CrashHandler {
    /** Application context */
    private final Context context;

    /**
     * Create a reporter
     * @param context Application context
     */
    public CrashReporter(Context context) {
        super();
        this.context = context;
    }

    /* (non-Javadoc)
     * @see com.netflix.mediaclient.service.e.e.CrashHandler#uncaughtException(java.lang.Thread, java.lang.Throwable, java.lang.Thread.UncaughtExceptionHandler)
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex, final Thread.UncaughtExceptionHandler handler) {
        // The error record is built before anything is written, so a failure to serialize it can
        // still fall back to the chained handler.
        final Data err = ExtCLUtils.toError(AuthFailureError.unhandledException.name(), null, ex);
        try {
            logDx.AuthFailureError(context, "NF_CrashReport", err.toJSONObject().toString());
        } catch (JSONException e) {
            // If the record cannot be serialized, nothing is stored, the flush below is skipped,
            // and the crash goes straight to the chained handler.
            handler.uncaughtException(thread, ex);
            return;
        }
        // Any failure here is swallowed, so the chained handler below is always reached from this
        // point on.
        try {
            context.getSharedPreferences("nfxpref", 0).edit().commit(); // Force flush in synch mode
        } catch (final Throwable e) {
            // We do no report again. This is best effort.
        }
        // After this we give up
        handler.uncaughtException(thread, ex);
    }
}

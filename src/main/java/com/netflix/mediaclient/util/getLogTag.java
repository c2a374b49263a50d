/*
 * Static helpers: an expiry check against the wall clock, and a reporter that logs out-of-memory
 * errors as handled exceptions.
 */
package com.netflix.mediaclient.util;

import com.netflix.cl.Logger;
import com.netflix.cl.model.Data;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;

public final class getLogTag {
    private getLogTag() {
    }

    static {
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            if (stackTraceElement.getClassName().equals(getLogTag.class.getName())) {
                break;
            }
        }
    }

    /**
     * Null counts as expired; otherwise the result turns true once the current millisecond time
     * reaches entry.values() plus j, so with 1000 and j = 500 it turns true at 1500.
     */
    public static boolean AuthFailureError(com.netflix.mediaclient.util.c.values.valueOf entry, long j) {
        if (entry == null) {
            return true;
        }
        return System.currentTimeMillis() >= entry.values() + j;
    }

    public static void JSONException(OutOfMemoryError outOfMemoryError) {
        // A collection is requested before the report is built, and any Throwable while reporting
        // is swallowed so this handler never throws.
        System.gc();
        try {
            Data data = ExtCLUtils.toError("handledException", null, outOfMemoryError);
            if (data != null) {
                Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, data.toJSONObject().toString()));
            }
        } catch (Throwable unused) {
        }
    }
}

/*
 * Holds an offline token and its expiry time in ms, and keeps the token in preferences under
 * "pref_ngp_offlinetoken" through logDx. The expiry is not stored; load() and store() both derive
 * it from the token string through a reflective static valueOf(String) that returns a Long.
 * clear() resets both fields and writes null to the preference. isValid() compares the expiry with
 * the wall clock.
 */
package com.netflix.nfgsdk.internal.g;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.b.ErrorUtils;
import com.netflix.mediaclient.d.NoConnectionError;
import com.netflix.mediaclient.util.logDx;

class OfflineToken {
    /**
     * -1 marks the state before load() or after clear(); load() reads preferences only while it
     * holds.
     */
    public long expiryTimeMs = -1;
    public String token = "";

    OfflineToken() {
    }

    public void load(Context context) {
        try {
            String str;
            // Once loaded or stored, later load() calls return without reading. If no token is
            // stored, both fields stay unchanged.
            if (this.expiryTimeMs == -1 && (str = logDx.values(context, "pref_ngp_offlinetoken", (String) null)) != null) {
                long expiry;
                try {
                    Object[] objArr = {str};
                    // invoke(null, ...) targets a static method, and the Long result is unboxed to
                    // long.
                    expiry = ((Long) ((Class) NoConnectionError.valueOf(35 - TextUtils.indexOf("", '0', 0, 0), 247 + (ViewConfiguration.getPressedStateDuration() >> 16), (char) TextUtils.indexOf("", "", 0, 0))).getDeclaredMethod("valueOf", String.class).invoke(null, objArr)).longValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Both fields are set only after the expiry is obtained, so a failure leaves the
                // old values in place.
                this.expiryTimeMs = expiry;
                this.token = str;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void store(Context context, String str) {
        try {
            // A null token is ignored: nothing is written and the fields keep their values.
            if (str != null) {
                // The preference is written before the expiry is derived, so if that lookup
                // throws, the new token is already persisted while the fields keep their old
                // values.
                logDx.AuthFailureError(context, "pref_ngp_offlinetoken", str);
                long expiry;
                try {
                    Object[] objArr = {str};
                    expiry = ((Long) ((Class) NoConnectionError.valueOf(36 - KeyEvent.getDeadChar(0, 0), 247 + (android.os.Process.myPid() >> 22), (char) TextUtils.getCapsMode("", 0, 0))).getMethod("valueOf", String.class).invoke(null, objArr)).longValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                this.expiryTimeMs = expiry;
                this.token = str;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void clear(Context context) {
        this.token = "";
        this.expiryTimeMs = -1;
        logDx.AuthFailureError(context, "pref_ngp_offlinetoken", (String) null);
    }

    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.expiryTimeMs;
        // An expiry of zero or less, including the unloaded -1, counts as valid. Example: with
        // expiry 1000 and now 1500, 1500 > 1000 returns false; with now equal to 1000, it returns
        // true.
        if (j <= 0 || currentTimeMillis <= j) {
            ErrorUtils.logInfo("nf_gameSession", "isValid yes");
            return true;
        }
        ErrorUtils.logWarning("nf_gameSession", "isValid offline token expired offlineTokenExpiryTimeMs=%d, currentTime=%d", Long.valueOf(j), Long.valueOf(currentTimeMillis));
        return false;
    }

    /**
     * Throws the Throwable unchanged past the compiler's checked-exception rules.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

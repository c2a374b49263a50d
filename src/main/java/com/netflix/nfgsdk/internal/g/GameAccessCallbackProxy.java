/*
 * Wraps a GameAccessCallback and logs each result under the tag "nf_gameSession". On success it
 * first invokes a reflective valueOf(GamingAccessResponse) on target, then forwards the response
 * to delegate. On error it only logs and forwards the Status. A null delegate is allowed and
 * simply skipped.
 */
package com.netflix.nfgsdk.internal.g;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.b.ErrorUtils;
import com.netflix.mediaclient.d.NoConnectionError;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

class GameAccessCallbackProxy implements GameAccessCallback {
    GameAccessCallback delegate;
    Object target;

    public GameAccessCallbackProxy(GameAccessCallback gameAccessCallback, Object obj) {
        this.delegate = gameAccessCallback;
        this.target = obj;
    }

    @Override
    public void onCheckGameAccessSuccess(GamingAccessResponse gamingAccessResponse) {
        try {
            ErrorUtils.logInfo("nf_gameSession", "onCheckGameAccessSuccess " + gamingAccessResponse);
            Object obj = this.target;
            try {
                Object[] objArr = {gamingAccessResponse};
                int offset = Color.blue(0) + 36;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long uptimeMillis = SystemClock.uptimeMillis();
                ((Class) NoConnectionError.valueOf(offset, 248 - (zoomControlsTimeout < 0 ? -1 : zoomControlsTimeout == 0 ? 0 : 1), (char) ((uptimeMillis < 0 ? -1 : uptimeMillis == 0 ? 0 : 1) - 1))).getMethod("valueOf", GamingAccessResponse.class).invoke(obj, objArr);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Reached only after the reflective call returns normally; if it throws, delegate
            // never sees the success.
            if (this.delegate != null) {
                this.delegate.onCheckGameAccessSuccess(gamingAccessResponse);
            }
        } catch (Throwable undeclared) {
            // Lets checked Throwables escape a method that does not declare them.
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onCheckGameAccessError(Status status) {
        // The error path makes no reflective call on target.
        ErrorUtils.logInfo("nf_gameSession", "onCheckGameAccessError statusCode=" + status);
        if (this.delegate != null) {
            this.delegate.onCheckGameAccessError(status);
        }
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown unchanged. The return type only
     * lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

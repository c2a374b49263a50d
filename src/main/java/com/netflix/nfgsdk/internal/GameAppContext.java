/*
 * Holds the application-wide context for the game SDK. It validates and stores the Android
 * context, records the creation time, obtains a unique id through a reflective call, and builds
 * the SDK UI object around itself. Every value is fixed in the constructor and only read
 * afterwards through the getters.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.util.logDx;

public class GameAppContext implements PlatformClientContext {
    private final Context context;
    private final Gson gson;
    private final SdkUiImpl sdkUi;
    private final long creationTime;
    private final String uniqueId;

    public GameAppContext(final Context appContext, Gson gson) {
        this.context = appContext;
        if (appContext == null) {
            throw new IllegalArgumentException("appContext can't be null");
        }
        // Wall-clock milliseconds at construction, later reported by getCreationTime.
        this.creationTime = System.currentTimeMillis();
        AppContextHolder.set(appContext);
        com.netflix.msl.b.AuthFailureError msl;
        // Resolves the provider class reflectively and invokes its static values()
        try {
            msl = (com.netflix.msl.b.AuthFailureError) ((Class<?>) com.netflix.mediaclient.d.NoConnectionError.valueOf(
                    Drawable.resolveOpacity(0, 0) + 40,
                    112 - (ViewConfiguration.getTapTimeout() >> 16),
                    (char) (34279 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))))
                    .getMethod("values").invoke(null);
        } catch (Throwable t) {
            // A failure inside the invoked method arrives wrapped, with the real exception as its
            // cause. The cause is rethrown when present, and the caught throwable otherwise.
            Throwable cause = t.getCause();
            throw sneakyThrow(cause != null ? cause : t);
        }
        uniqueId = msl.valueOf();
        logDx.AuthFailureError(appContext, "nf_game_unique_id", uniqueId);
        this.gson = gson;
        // Built last, so every other field is already assigned when this is handed to SdkUiImpl.
        this.sdkUi = new SdkUiImpl(this);
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final Gson getGson() {
        return gson;
    }

    @Override
    public final SdkUiApi getSdkUi() {
        return sdkUi;
    }

    @Override
    public final long getCreationTime() {
        return creationTime;
    }

    @Override
    public final String getUniqueId() {
        return uniqueId;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass without a throws clause. The
        // RuntimeException return type lets callers write throw, which keeps msl definitely
        // assigned after the catch.
        throw (T) thrown;
    }
}

package com.netflix.android.api.netflixsdk;

import android.content.Context;

import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.nfgsdk.internal.NetflixSdkComponentsImpl;

/**
 * The game's way in: creates the SDK and hands out its components.
 */
public final class NetflixSdkProvider {
    private NetflixSdkProvider() {
    }

    /**
     * Creates the SDK for the game's application. Call it once, on the main thread.
     */
    public static NetflixSdkComponents createNetflixSdkComponentProvider(Context context) {
        return new NetflixSdkComponentsImpl(context.getApplicationContext());
    }
}

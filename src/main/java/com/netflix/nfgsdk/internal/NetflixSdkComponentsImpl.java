/*
 * Builds one SdkImpl from an application context and hands out its feature components, creating
 * each (cloud save, leaderboards, messaging, player identity, stats) only on first request and
 * returning the same object afterwards. Each getter uses double-checked locking on a volatile
 * field, with this object as the lock, so concurrent first calls create a component once. The SDK
 * itself and event-handler registration pass straight through to the shared SdkImpl.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.stats.Stats;

public final class NetflixSdkComponentsImpl implements NetflixSdkComponents {

    public NetflixSdkComponentsImpl(final Context applicationContext) {
        // Check for null values
        if (applicationContext == null) {
            // Fails before any SdkImpl setup runs, so a null context never reaches GameAppContext
            // or the crash reporter.
            throw new RuntimeException("applicationContext can't be null");
        }

        // One GameAppContext and one SdkImpl per components object; the SdkImpl constructor starts
        // crash reporting, logging and the platform from it.
        final GameAppContext appContext = new GameAppContext(applicationContext, com.netflix.mediaclient.util.Request.valueOf());
        this.sdk = new SdkImpl(appContext);
    }

    private final SdkImpl sdk;

    /**
     * Volatile so a thread that reads without holding the lock sees a fully published component
     * reference.
     */
    private volatile NetflixPlayerIdentity playerIdentity;

    private volatile Leaderboards leaderboards;

    private volatile NetflixMessaging messaging;

    private volatile CloudSave cloudSave;

    private volatile Stats stats;

    @Override
    public final CloudSave getCloudSave() {
        // Reads the volatile field once into a local, so the common already-created path returns
        // without locking.
        CloudSave result = cloudSave;
        if (result == null) {
            synchronized (this) {
                // Re-checked under the lock because another thread may have created it after the
                // first read; without this createCloudSave would run twice and SdkImpl's own field
                // would be overwritten by the second instance.
                if (cloudSave == null) {
                    cloudSave = sdk.createCloudSave();
                }
                result = cloudSave;
            }
        }
        return result;
    }

    @Override
    public final Leaderboards getLeaderboards() {
        Leaderboards result = leaderboards;
        if (result == null) {
            synchronized (this) {
                // Same double-checked pattern; all five getters lock the same monitor, so
                // first-time creation of one component waits for any other in progress.
                if (leaderboards == null) {
                    leaderboards = sdk.createLeaderboards();
                }
                result = leaderboards;
            }
        }
        return result;
    }

    @Override
    public final NetflixMessaging getNetflixMessaging() {
        NetflixMessaging result = messaging;
        if (result == null) {
            synchronized (this) {
                if (messaging == null) {
                    messaging = sdk.createMessaging();
                }
                result = messaging;
            }
        }
        return result;
    }

    @Override
    public final NetflixPlayerIdentity getNetflixPlayerIdentity() {
        NetflixPlayerIdentity result = playerIdentity;
        if (result == null) {
            synchronized (this) {
                if (playerIdentity == null) {
                    playerIdentity = sdk.createPlayerIdentity();
                }
                result = playerIdentity;
            }
        }
        return result;
    }

    @Override
    public final NetflixSdk getNetflixSdk() {
        return sdk;
    }

    @Override
    public final Stats getStats() {
        Stats result = stats;
        if (result == null) {
            synchronized (this) {
                if (stats == null) {
                    stats = sdk.createStats();
                }
                result = stats;
            }
        }
        return result;
    }

    @Override
    public final void registerEventReceiver(NetflixSdkEventHandler eventHandler) {
        // Handlers are kept by SdkImpl's EventManager, which receives every refreshed SDK state.
        sdk.registerEventHandler(eventHandler);
    }
}

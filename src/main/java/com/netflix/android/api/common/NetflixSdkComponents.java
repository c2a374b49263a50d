/*
 * Lookup point for the SDK's services: the game gets it from
 * NetflixSdkProvider.createNetflixSdkComponentProvider and asks it for each service it needs.
 */
package com.netflix.android.api.common;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.stats.Stats;

/**
 * Hands out the SDK's parts and takes the game's event handler.
 */
public interface NetflixSdkComponents {
    CloudSave getCloudSave();

    Leaderboards getLeaderboards();

    NetflixMessaging getNetflixMessaging();

    NetflixPlayerIdentity getNetflixPlayerIdentity();

    NetflixSdk getNetflixSdk();

    Stats getStats();

    /**
     * The handler given here receives the onUserStateChange that answers NetflixSdk.checkUserAuth.
     */
    void registerEventReceiver(NetflixSdkEventHandler eventHandler);
}

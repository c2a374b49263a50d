package com.netflix.nfgsdk.internal.leaderboard.d

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.model.game.LeaderboardService

/**
 * Provides entry points for recording events associated with a leaderboard use case.
 */
internal interface LeaderboardEventListener {

    /**
     * Called when leaderboard request starts
     *
     * @param requestType type of request
     * @param leaderboardName the name of the leaderboard related to the request
     */
    fun onStarted(requestType: LeaderboardService, leaderboardName: String)

    /**
     * Called when leaderboard request completes
     *
     * @param requestType type of request
     * @param leaderboardName the name of the leaderboard related to the request
     * @param responseCode the response code of the request
     */
    fun onCompleted(requestType: LeaderboardService, leaderboardName: String, responseCode: String)

    /**
     * Called when an error occurs.
     *
     * @param status error status
     * @param throwable detailed error information
     */
    fun onError(status : LeaderboardStatus, throwable: Throwable)
}

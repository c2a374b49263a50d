/*
 * Turns leaderboard request callbacks into logged client events. Each listener method builds one
 * event object from its arguments and hands it straight to Logger.logEvent. Because the listener
 * is the companion object, callers reach it as LeaderboardEvents without an instance, and no state
 * is kept between calls.
 */
package com.netflix.nfgsdk.internal.leaderboard.d

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.cl.util.ExtCLUtils

/**
 * Helper with convenience methods for recording leaderboard API use cases. Its companion object is a
 * [LeaderboardEventListener] that provides entry points to record events associated with those use cases.
 */
internal class LeaderboardEvents {

    companion object : LeaderboardEventListener {
        /**
         * Logs only the leaderboard name and request type, since no response code exists yet at
         * this point.
         */
        override fun onStarted(requestType: LeaderboardService, leaderboardName: String) {
            Logger.logEvent(
                LeaderboardEventStarted(
                    leaderboardName = leaderboardName,
                    requestType = requestType
                )
            )
        }

        /**
         * The response code is forwarded exactly as given, without any check.
         */
        override fun onCompleted(requestType: LeaderboardService, leaderboardName: String, responseCode: String) {
            Logger.logEvent(
                LeaderboardEventCompleted(
                    leaderboardName = leaderboardName,
                    requestType = requestType,
                    responseCode = responseCode
                )
            )
        }

        /**
         * Filed under the leaderboard API error type; the status name and its value as text fill
         * the error, and ExtCLUtils converts the throwable together with the status name.
         */
        override fun onError(status: LeaderboardStatus, throwable: Throwable) {
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.leaderboardApi,
                    com.netflix.cl.model.game.mobile.Error(
                        status.name,
                        status.value.toString(),
                        false,
                        ExtCLUtils.toError(status.name, throwable)
                    )
                )
            )
        }
    }
}

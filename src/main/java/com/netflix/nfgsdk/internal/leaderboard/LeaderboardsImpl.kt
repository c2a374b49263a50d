/*
 * Implements the leaderboard API on top of a user agent that arrives later through a platform
 * callback. Every public call passes through run with four lambdas. The first builds a failed
 * result, the second fetches with the agent, the third reads the result's status, and the fourth
 * hands the result to the caller's callback. run reports onStarted, fails at once when no agent is
 * stored, and otherwise launches the fetch on IO. finish then reports onCompleted and posts the
 * result to the main thread.
 */
package com.netflix.nfgsdk.internal.leaderboard

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.leaderboard.a.NetworkError
import com.netflix.nfgsdk.internal.leaderboard.a.NoConnectionError
import com.netflix.nfgsdk.internal.leaderboard.a.valueOf
import com.netflix.nfgsdk.internal.leaderboard.a.values
import com.netflix.nfgsdk.internal.leaderboard.d.LeaderboardEventListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs each leaderboard request on IO once the platform has a user agent, records its start,
 * completion or error through the listener, and answers the callback on the main thread.
 */
internal class LeaderboardsImpl(
    private val listener: LeaderboardEventListener,
    netflixSdk: SdkImpl
) : Leaderboards {

    /**
     * This stays null until onUserAgentReady fires. A request made before then is not queued; it
     * ends with ERROR_INTERNAL.
     */
    private var userAgent: UserAgent? = null

    init {
        // The callback is registered at construction. A later onUserAgentReady replaces the stored
        // agent, while onStatusChanged only logs and leaves any earlier agent in place.
        netflixSdk.platform.setCallback(object : PlatformCallback {
            override fun onUserAgentReady(agent: UserAgent) {
                userAgent = agent
            }

            override fun onStatusChanged(status: Status) {
                ErrorUtils.logError(TAG, "onInitializationFailed $status")
            }
        })
    }

    override fun getLeaderboardInfo(leaderboardName: String, callback: Leaderboards.LeaderboardInfoCallback) {
        // The lambdas tell run how to build a failed LeaderboardInfoResult from a status, how to
        // fetch with NetworkError(leaderboardName, agent), where the status lives for the
        // listener, and how to reach the callback.
        run(LeaderboardService.getLeaderboardInfo, leaderboardName,
            { status -> Leaderboards.LeaderboardInfoResult().apply { this.status = status } },
            { agent -> NetworkError(leaderboardName, agent).fetchInfo() },
            { result -> result.status },
            { result -> callback.onResult(result) })
    }

    override fun getTopEntries(leaderboardName: String, maxEntries: Int, callback: Leaderboards.LeaderboardEntriesCallback) {
        // All three entry queries go through runEntries. They differ only in the
        // LeaderboardService value and the fetch lambda.
        runEntries(LeaderboardService.getTopEntries, leaderboardName, callback) { agent ->
            NoConnectionError(leaderboardName, maxEntries, agent).fetchEntries()
        }
    }

    override fun getEntriesAroundCurrentPlayer(leaderboardName: String, maxEntries: Int, callback: Leaderboards.LeaderboardEntriesCallback) {
        runEntries(LeaderboardService.getEntriesAroundCurrentPlayer, leaderboardName, callback) { agent ->
            values(leaderboardName, maxEntries, agent).fetchEntries()
        }
    }

    override fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: Leaderboards.LeaderboardEntriesCallback
    ) {
        // cursor, maxEntries and direction reach only the fetch. Listener events carry just the
        // service and the leaderboard name.
        runEntries(LeaderboardService.getMoreEntries, leaderboardName, callback) { agent ->
            valueOf(leaderboardName, cursor, maxEntries, direction, agent).fetchPage()
        }
    }

    /**
     * runEntries supplies the failure, status and delivery lambdas for LeaderboardEntriesResult
     * once, so the three entry methods only provide their fetch.
     */
    private fun runEntries(
        service: LeaderboardService,
        leaderboardName: String,
        callback: Leaderboards.LeaderboardEntriesCallback,
        fetch: suspend (UserAgent) -> Leaderboards.LeaderboardEntriesResult
    ) {
        run(service, leaderboardName,
            { status -> Leaderboards.LeaderboardEntriesResult().apply { this.status = status } },
            fetch,
            { result -> result.status },
            { result -> callback.onResult(result) })
    }

    /**
     * Without a user agent the request fails at once with ERROR_INTERNAL; a fetch that throws
     * ends with ERROR_UNKNOWN. Every request gets exactly one result.
     */
    private fun <T> run(
        service: LeaderboardService,
        leaderboardName: String,
        failure: (LeaderboardStatus) -> T,
        fetch: suspend (UserAgent) -> T,
        statusOf: (T) -> LeaderboardStatus,
        deliver: (T) -> Unit
    ) {
        // onStarted fires before the agent check. Even an immediate ERROR_INTERNAL failure is
        // therefore seen by the listener as a started request followed by onCompleted.
        listener.onStarted(service, leaderboardName)
        // The field is copied into a local, so the coroutine keeps the agent that was present at
        // this moment even if the callback replaces it later.
        val agent = userAgent
        if (agent == null) {
            finish(service, leaderboardName, failure(LeaderboardStatus.ERROR_INTERNAL), statusOf, deliver)
            return
        }
        // The handler catches an exception thrown inside the launched coroutine, such as one from
        // fetch. It reports the throwable through onError with ERROR_UNKNOWN and then completes
        // with a result built by the caller's failure lambda.
        val handler = CoroutineExceptionHandler { _, throwable ->
            listener.onError(LeaderboardStatus.ERROR_UNKNOWN, throwable)
            finish(service, leaderboardName, failure(LeaderboardStatus.ERROR_UNKNOWN), statusOf, deliver)
        }
        // fetch is a suspend function run on Dispatchers.IO, so run returns to the caller before
        // any result exists.
        CoroutineScope(Dispatchers.IO).launch(handler) {
            finish(service, leaderboardName, fetch(agent), statusOf, deliver)
        }
    }

    private fun <T> finish(
        service: LeaderboardService,
        leaderboardName: String,
        result: T,
        statusOf: (T) -> LeaderboardStatus,
        deliver: (T) -> Unit
    ) {
        // The listener receives the status enum's name, for example "ERROR_INTERNAL", and runs on
        // whichever thread finished the request: the caller's thread or an IO thread.
        listener.onCompleted(service, leaderboardName, statusOf(result).name)
        // deliver is dispatched to the main thread rather than run inline. Even the immediate
        // ERROR_INTERNAL path reaches the callback only after run has returned.
        MainScope().launch { deliver(result) }
    }

    companion object {
        /**
         * Log tag used when the platform reports a status change.
         */
        private const val TAG = "nf_leaderboards"
    }
}

/*
 * Queues, sends and answers game stats for the current profile. A submitted stat is written to a
 * local database on a single-thread executor, which then posts a per-profile flush to a handler
 * thread. The flush sends stored stats in batches and settles each one through finishSubmitStat,
 * which deletes the row and answers any callback waiting in queuedCallbacks. userAgent is set only
 * once the platform reports it ready; until then every entry point answers with an error status.
 * Timeout timers, profile switches, logouts and network availability all settle or trigger work
 * through these same paths.
 */
package com.netflix.nfgsdk.internal.stats

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.HandlerThread
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils as Logger
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.c.ConfigHolder
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.SdkImpl as NetflixSdk
import com.netflix.nfgsdk.internal.stats.a.AggregatedStatFetcher as AggregatedStatValueProvider
import com.netflix.nfgsdk.internal.stats.a.SubmitStatWorkflowProvider
import com.netflix.nfgsdk.internal.stats.db.Stat
import com.netflix.nfgsdk.internal.stats.db.StatsStore as StatsDatabase
import com.netflix.nfgsdk.internal.stats.e.NetworkError as StatsClientLogger
import com.netflix.nfgsdk.internal.stats.StatsNetworkHandler.ErrorReporter as StatsErrorReporter
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * {@link Stats} implementation that stores submitted stats per profile in a local database and sends them
 * in batches on a dedicated handler thread. Results are delivered to the callbacks on the main thread; a
 * callback that gets no result within the timeout is answered with {@link StatsStatus#ERROR_TIMED_OUT}.
 */
class StatsManager private constructor(
    private val statsCl: StatsClientLogger,
    private val netflixSdk: NetflixSdk,
    private val timeoutMillis: Long,
    private val aggregatedStatValueProvider: (userAgent: UserAgent) -> AggregatedStatValueProvider =
        { userAgent -> AggregatedStatValueProvider(userAgent) }
) : Stats, StatsErrorReporter {

    // The public constructor fixes the timeout at 30000 ms, that is 30 seconds, for both
    // submitStatNow callbacks and aggregated stat fetches.
    constructor(statsCl: StatsClientLogger, netflixSdk: NetflixSdk) : this(statsCl, netflixSdk, 30000L)

    // Keyed by Stat.uniqueKey. Only submitStatNow adds entries; finishSubmitStat removes them and
    // a user or profile change clears them. While a stat has an entry, flushStats settles it on
    // any failure instead of keeping it for a retry.
    private val queuedCallbacks = ConcurrentHashMap<String, QueuedCallback>()

    // One Timer thread runs every submitStatNow timeout task, so the tasks run one after another.
    private val callbackTimer = Timer("callbackTimer")

    // A single thread keeps database writes and deletes in order, so each insert is done before
    // the flush it posts can read the table.
    private val executor = Executors.newSingleThreadExecutor()
    private val database: StatsDatabase =
        StatsDatabase(netflixSdk.appContext.context)
    // This stays null until onUserAgentReady runs; validateProfile reports that state as
    // ERROR_PLATFORM_NOT_INITIALIZED.
    var userAgent: UserAgent? = null
    private lateinit var userStatusListener: UserStatusListener
    private val handler: Handler

    // When the platform is ready, this stores the user agent and starts listening for login,
    // logout and profile events. A failure is only logged, so userAgent stays null.
    private val userAgentInitListener = object : PlatformCallback {
        override
        fun onUserAgentReady(userAgent: UserAgent) {
            this@StatsManager.userAgent = userAgent
            Logger.logDebug(TAG, "onInitialized")
            addUserStatusListener()
        }
        override
        fun onStatusChanged(status: Status) {
            Logger.logError(TAG, "onInitializationFailed $status")
        }
    }

    // The thread must be started before its looper is read, because HandlerThread.getLooper
    // returns null for a thread that is not alive. The network callback is registered last because
    // it posts to handler.
    init {
        netflixSdk.platform.setCallback(userAgentInitListener)
        val thread = HandlerThread("nf_StatsNetworkHandler")
        thread.start()
        handler = StatsNetworkHandler(thread.looper, this)
        registerNetworkCallback()
    }

    // The callback is held through a WeakReference, so a caller that drops its callback is not
    // kept alive by this map. The stat is kept for deletion and the task for cancelling.
    private data class QueuedCallback(val callback: WeakReference<Stats.SubmitStatCallback>, val stat: Stat, val timerTask: TimerTask)

    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    // Each time a matching network becomes available, the current profile's stored stats are
    // flushed. Nothing is flushed while no profile is selected.
    private fun registerNetworkCallback() {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override
            fun onAvailable(network: Network) {
                Logger.logDebug(TAG, "NetworkCallback onAvailable")
                userAgent?.currentProfileGuid?.let { profileGuid ->
                    scheduleFlush(profileGuid)
                }
            }
        }
        // NetworkRequest matches any of its transport types, so either Wi-Fi or cellular with
        // internet access triggers the callback.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val networkAssistantMonitor: ConnectivityManager =
            netflixSdk.appContext.context.getSystemService(
                ConnectivityManager::class.java
            )
        networkAssistantMonitor.registerNetworkCallback(networkRequest, networkCallback)

    }

    // On the executor, this collects the stats of every stored profile guid that is not in users,
    // deletes them, and completes each one in statsCl as ERROR_USER_PROFILE_NOT_SELECTED. No
    // submit callbacks are invoked. Example: the stored profiles are A and B and users is {A}, so
    // only B's rows are removed.
    private fun initStatsToClear(
        users: MutableSet<String>
    ) {
        executor.submit {
            val statsWithUnknownProfiles: MutableList<Stat> = mutableListOf()
            database.profileGuids().forEach { profileGuid ->
                if (!users.contains(profileGuid)) {
                    val statsToClear = database.statsForProfile(profileGuid)
                    statsToClear.size
                    statsWithUnknownProfiles.addAll(statsToClear)
                }
            }
            if (statsWithUnknownProfiles.isNotEmpty()) {
                database.deleteStats(statsWithUnknownProfiles)
                statsWithUnknownProfiles.size
            }
            statsWithUnknownProfiles.forEach { statWithUnknownProfile ->
                statsCl.completeStat(
                    statWithUnknownProfile,
                    StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED.name,
                    false
                )
            }
        }
    }

    // Nothing happens if userAgent or its profile list is null.
    private fun removeStatsOfUnknownProfiles() {
        // Clear out stats for invalid profiles.
        userAgent?.allProfiles?.map { userProfile ->
            userProfile.profileGuid
        }?.toMutableSet()?.let { users ->
            initStatsToClear(users)
        }
    }

    // Every pending submitStatNow callback gets its timer cancelled and is answered with
    // statsStatus. The map is then cleared and the rows are deleted on the executor. Stats from
    // plain submitStat have no entry, so their rows stay stored.
    private fun InterruptedStatsOnUserChange(
        statsStatus: StatsStatus
    ) {
        val statsToCancel: MutableList<Stat> = mutableListOf()
        queuedCallbacks.values.forEach { queuedCallback ->
            val statToCancel = queuedCallback.stat
            "Early return callback for $statToCancel"
            queuedCallback.timerTask.cancel()
            // Because the entry is removed by the clear below rather than by finishSubmitStat,
            // these rows are deleted here and not in finishSubmitStat.
            logAndInvokeCallbacks(
                statsStatus, statToCancel, true,
                queuedCallback.callback.get(), null
            )
            statsToCancel.add(statToCancel)
        }
        queuedCallbacks.clear()
        executor.submit {
            // The delete runs on the executor, so it stays in order with any pending inserts.
            statsToCancel.forEach(database::deleteStat)
        }
    }

    // This is called only from onUserAgentReady, after userAgent has been assigned, so the
    // non-null assertion below holds.
    private fun addUserStatusListener() {
        userStatusListener = object : UserStatusListener {
            /**
             * {@link UserStatusListener#onLogin()}
             * <p/>
             * Called when a user has logged in.
             */
            override
            fun onLogin() {
                Logger.logDebug(TAG, "onLogin")
                // Clear out stats for invalid profiles.
                removeStatsOfUnknownProfiles()
            }

            /**
             * {@link UserStatusListener#onLogout(LogoutReason)}
             * <p/>
             * Called when a user has logged out.
             */
            override
            fun onLogout(logoutReason: UserAgent.LogoutReason) {
                Logger.logDebug(TAG, "onLogout")
                // Stop/clear stats from the previous user.
                InterruptedStatsOnUserChange(
                    StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED
                )
            }

            /**
             * {@link UserStatusListener#onProfileChange(boolean)}
             * <p/>
             * Called when a profile has been selected.
             */
            override
            // A failed profile change leaves the pending callbacks untouched.
            fun onProfileChange(success: Boolean) {
                Logger.logDebug(TAG, "onProfileChange $success")
                // Stop/clear stats from the previous profile.

                if (success) {
                    InterruptedStatsOnUserChange(
                        StatsStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
                    )
                }
            }
        }
        val userStatusObserver: UserStatusListener = userStatusListener
        userAgent!!.addListener(userStatusObserver)
    }

    /**
     * Replaces any pending flush of the given profile's stats with a new one on the handler thread.
     */
    private fun scheduleFlush(profileGuid: String) {
        // Pending messages are removed by using the profile guid as the token, so repeated
        // triggers collapse into one queued flush per profile. A flush that is already running is
        // not stopped. Posting at uptime 0 puts the flush at the head of the handler queue.
        handler.removeCallbacksAndMessages(profileGuid)
        val flushStatsRunnable: Runnable = Runnable { flushStats(profileGuid = profileGuid ,this)  }
        handler.postAtTime(flushStatsRunnable, profileGuid, 0L)
    }

    // The checks run in this order: no user agent, then no current profile, then a current profile
    // that differs from expectedProfile. Example: expectedProfile is "A" and the current profile
    // is "B", which gives ERROR_INTERRUPTED_BY_PROFILE_SWITCH. A null expectedProfile skips the
    // last check.
    private fun validateProfile(expectedProfile: String? = null): StatsStatus {
        if (userAgent == null) {
            return StatsStatus.ERROR_PLATFORM_NOT_INITIALIZED
        } else if (userAgent!!.currentProfileGuid == null) {
            return StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }
        expectedProfile?.let {
            if (userAgent!!.currentProfileGuid != it) {
                return StatsStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            }
        }
        return StatsStatus.OK
    }

    // When a callback is given, the result is built and delivered on the main thread.
    // statsCl.completeStat runs in every case, using enforceBatch as given.
    private fun logAndInvokeCallbacks(
        statsStatus: StatsStatus,
        stat: Stat,
        enforceBatch: Boolean,
        submitCallback: Stats.SubmitStatCallback?,
        aggregatedStat: AggregatedStat?
    ) {
        "logAndInvokeCallbacks $stat"
        if (submitCallback != null) {
            val submitResult =
                StatsHelper.submitResult(statsStatus, stat,
                    aggregatedStat)
            // Each delivery launches in its own new MainScope.
            MainScope().launch {
                Logger.logDebug(
                    TAG,
                    "Callback result for statItem(${submitResult.submittedStat.name}, ${submitResult.submittedStat.value}) is ${submitResult.status.name}"
                )
                submitCallback.onResult(submitResult)
            }
        } else if (statsStatus != StatsStatus.OK) {
            stat.name
            stat.value
        }
        statsCl.completeStat(stat, statsStatus.name, enforceBatch)
    }

    override
    // The error goes both to the shared ConfigHolder instance and to statsCl.
    fun reportError(errorStatus: StatsStatus, e: Exception) {
        ConfigHolder.shared.get().reportError(e)
        statsCl.reportError(errorStatus, e)
    }

    override
    // This first flushes the profile's stored stats, then fetches the aggregate on the handler
    // thread, racing a per-call timeout timer.
    fun getAggregatedStat(
        statName: String,
        aggregatedStatCallback: Stats.AggregatedStatCallback
    ) {
        statsCl.startStat(statName)
        // With no user agent this reports ERROR_PLATFORM_NOT_INITIALIZED; with an agent but no
        // profile it reports ERROR_USER_PROFILE_NOT_SELECTED.
        if (userAgent?.currentProfileGuid == null) {
            val status = validateProfile(null)
            val result = StatsHelper.aggregatedResult(status)
            MainScope().launch { aggregatedStatCallback.onResult(result) }
            statsCl.completeStat(statName, status.name)
            return
        }
        val callback = WeakReference(aggregatedStatCallback)
        val timer = Timer()
        // Whichever of the timeout task and the fetch sets this flag first delivers a result, and
        // the other drops its own. Example: the fetch takes 35 s against a 30 s timeout, so the
        // caller gets ERROR_TIMED_OUT and the fetched value is discarded at the compareAndSet
        // below.
        val completed = AtomicBoolean(false)
        val networkTimeoutTask: TimerTask = object : TimerTask() {

            override
            fun run() {
                if (!completed.compareAndSet(false, true)) return
                val timedOutStatus = StatsStatus.ERROR_TIMED_OUT
                callback.get()?.let {
                    val timedOutResult =
                        StatsHelper.aggregatedResult(timedOutStatus)
                    deliverAggregatedResult(it, timedOutResult)
                }
                statsCl.completeStat(statName, timedOutStatus.name)
            }
        }
        timer.schedule(networkTimeoutTask, timeoutMillis)
        // Any failure while scheduling this flush is swallowed, so the fetch below is still
        // posted.
        try {
            val tempProfileGuid = userAgent?.currentProfileGuid!!
            handler.removeCallbacksAndMessages(tempProfileGuid)
            val flushStatsRunnable: Runnable = Runnable { flushStats(profileGuid = tempProfileGuid, this) }
            handler.postAtTime(flushStatsRunnable, tempProfileGuid, 0L)
        } catch (e: Exception) {
            "Failed to flush stats queue before fetching aggregated stat $statName"
        }

        // This runs on the handler thread, so a flush that is already queued for the profile
        // finishes before the fetch reads the server value.
        val getAggregatedStatRunnable: Runnable = Runnable {
            val aggregatedStatResult: Stats.AggregatedStatResult = try {
                // Any fetch exception becomes ERROR_UNKNOWN and is reported through reportError.
                aggregatedStatValueProvider(userAgent!!).fetchAggregatedStat(statName)
            } catch (e: Exception) {
                "Failed to fetch aggregated Stat $statName"
                val status = StatsStatus.ERROR_UNKNOWN
                reportError(status, e)
                StatsHelper.aggregatedResult(status)
            }
            // If the timeout has already answered, only the timer is released here.
            if (!completed.compareAndSet(false, true)) {
                timer.cancel()
                return@Runnable
            }
            callback.get()?.let {
                MainScope().launch {
                    it.onResult(aggregatedStatResult)
                }
            }
            // Clearing the reference drops the fetch's hold on the caller's callback.
            callback.clear()
            timer.cancel()
            statsCl.completeStat(statName, aggregatedStatResult.status.name)
        }
        // Posted from the executor, so stats submitted just before are written first; the flush
        // their write posts at uptime 0 then runs before this plain post.
        executor.submit { handler.post(getAggregatedStatRunnable) }
    }

    // The row count from deleteStat decides who answers. If another path has already deleted the
    // stat, such as a timeout, a profile change or an earlier flush, the count is 0 and nothing is
    // delivered twice. Example: the timeout finishes a stat, and a later send result for the same
    // stat finds no row and returns here.
    private fun finishSubmitStat(
        statsStatus: StatsStatus,
        remoteStat: Stat,
        aggregatedStat: AggregatedStat?
    ) {
        if (database.deleteStat(remoteStat) == 0) {
            return
        }
        // Removing the entry and cancelling its timer prevents the timeout from firing after this
        // result.
        val cbToCancel: QueuedCallback? = queuedCallbacks.remove(remoteStat.uniqueKey)
        cbToCancel?.timerTask?.cancel()
        // Only stats sent through submitStatNow have an entry, so enforceBatch is true just for
        // them.
        val callbackExists: Boolean = cbToCancel != null
        val callback: Stats.SubmitStatCallback? = cbToCancel?.callback?.get()
        logAndInvokeCallbacks(
            statsStatus,
            remoteStat,
            callbackExists,
            callback,
            aggregatedStat
        )
    }

    /**
     * Stores the {@link StatItem} for the current profile and schedules a flush of that profile's queue.
     *
     * @param statItem       The stat item to report
     */
    override
    fun submitStat(statItem: StatItem) {
        val name = statItem.name
        val value = statItem.value
        val profileGuid: String? = userAgent?.currentProfileGuid
        val statWrapper =
            StatsHelper.newStat(statItem, profileGuid ?: "null")
        statsCl.startStat(statWrapper, false)
        // With no profile, the stat is completed at once with the validation status and is never
        // stored.
        if (profileGuid == null) {
            logAndInvokeCallbacks(
                validateProfile(),
                statWrapper,
                false,
                null,
                null
            )
            return
        }
        // The insert and the flush replacement run together on the executor, so the flush always
        // sees this row.
        executor.submit {
            // todo - check current profile and make sure its same
            database.insertStat(statWrapper)
            "writeStatToDb $statWrapper"
            handler.removeCallbacksAndMessages(profileGuid)
            val flushStatsRunnable: Runnable = Runnable { flushStats(profileGuid, this) }
            handler.postAtTime(flushStatsRunnable, profileGuid, 0L)
        }
    }

    override
    // The timer and the queued callback are registered before the insert is submitted, so a fast
    // flush already finds the entry when it finishes the stat.
    fun submitStatNow(statItem: StatItem, submitStatCallback: Stats.SubmitStatCallback) {
        val name = statItem.name
        val value = statItem.value
        val profileGuid: String? = userAgent?.currentProfileGuid
        var statute: Stat = StatsHelper.newStat(statItem, profileGuid ?: "null")

        statsCl.startStat(statute, true)
        if (profileGuid == null) {
            logAndInvokeCallbacks(
                validateProfile(),
                statute,
                true,
                submitStatCallback,
                null
            )
            return
        }
        val requestUuid: String = statute.uniqueKey

        // The task acts only if the entry is still present. finishSubmitStat then deletes the row,
        // so a flush that later sends the same stat gets a count of 0 and stays silent.
        val newTimerTask: TimerTask = object : TimerTask() {
            override fun run() {
                Logger.logDebug(TAG, "Callback timer timed out")
                val queueEntryAfterTimeout = queuedCallbacks[requestUuid]
                queueEntryAfterTimeout?.let {
                    finishSubmitStat(
                        StatsStatus.ERROR_TIMED_OUT,
                        it.stat,
                        null
                    )
                }
            }
        }
        callbackTimer.schedule(newTimerTask, timeoutMillis)
        queuedCallbacks[statute.uniqueKey] = QueuedCallback(
            WeakReference(submitStatCallback), statute,
            newTimerTask
        )
        "Adding queued callback for requestUuid ${statute.uniqueKey}"
        executor.submit {
            database.insertStat(statute)
            "writeStatToDb $statute"
            handler.removeCallbacksAndMessages(profileGuid)
            val flushStatsRunnable: Runnable = Runnable { flushStats(profileGuid, this) }
            handler.postAtTime(flushStatsRunnable, profileGuid, 0L)
        }
    }

    companion object {
        private const val TAG: String = "nf_stats"

        /**
         * Sends the queued stats of the given profile in batches for as long as that profile stays the current
         * one, and finishes every sent {@link Stat} with its result. On a failed batch, network errors leave the
         * stats queued for a later flush.
         *
         * @param profileGuid
         * @param statsManager
         */
        private fun flushStats(profileGuid: String, statsManager: StatsManager) {
            statsManager.userAgent?.currentProfileGuid
            // recentStats returns one batch. The loop reads it again after each batch until the
            // table is empty for this profile.
            var statsInQueue: List<Stat> =
                statsManager.database.recentStats(profileGuid)
            // Checking the profile on every pass stops sending once the user switches profile; the
            // remaining rows stay stored.
            while (statsManager.userAgent?.currentProfileGuid == profileGuid && statsInQueue.isNotEmpty()) {
                try {
                    "sendStats loop batch size: ${statsInQueue.size}"
                    val aggregatedResults =
                        SubmitStatWorkflowProvider.workflowFor(
                            statsManager.userAgent!!,
                            statsInQueue
                        ).submitStats()
                    // Results are matched to stats by position j. If the profile changed while the
                    // batch was being sent, the validation status replaces the server's status.
                    aggregatedResults.indices.forEach { j: Int ->
                        val validationWithDbResult = statsManager.validateProfile(
                            statsInQueue[j].profileGuid
                        )
                        if (validationWithDbResult != StatsStatus.OK) {
                            aggregatedResults[j].status = validationWithDbResult
                        }
                        statsManager.finishSubmitStat(
                            aggregatedResults[j].status,
                            statsInQueue[j],
                            aggregatedResults[j].aggregatedStat
                        )
                    }
                } catch (exception: Exception) {
                    "StatsException $exception"
                    // Exceptions that are not a StatsException are treated as ERROR_INTERNAL.
                    val statsStatus =
                        if (exception is StatsException) exception.status else StatsStatus.ERROR_INTERNAL
                    // Each failed stat is handled by the first rule that applies. A stat with a
                    // waiting callback is settled with the error. Under ERROR_UNAVAILABLE, a stat
                    // that StatsHelper.shouldRetry accepts is kept, and the retry is recorded.
                    // Under ERROR_NETWORK, a stat is left stored untouched for the next
                    // network-available flush. Any other stat is settled with the error.
                    statsInQueue.forEach { failedStat: Stat ->
                        if (statsManager.queuedCallbacks[failedStat.uniqueKey] != null) {
                            statsManager.finishSubmitStat(statsStatus, failedStat, null)
                            return@forEach
                        }
                        // These stats go to database.recordRetry without being finished or reported.
                        if (statsStatus == StatsStatus.ERROR_UNAVAILABLE && StatsHelper.shouldRetry(
                                failedStat
                            )
                        ) {
                            statsManager.database.recordRetry(failedStat)
                            return@forEach
                        }
                        if (statsStatus != StatsStatus.ERROR_NETWORK) {
                            statsManager.finishSubmitStat(statsStatus, failedStat, null)
                        }
                    }
                    // Network errors are not reported, since the stats they affect are kept for a
                    // later flush.
                    if (statsStatus != StatsStatus.ERROR_NETWORK) {
                        statsManager.reportError(statsStatus, exception)
                    }
                    // One failed batch ends the whole flush; the rows still stored wait for the
                    // next trigger.
                    return
                }
                statsInQueue = statsManager.database.recentStats(profileGuid)
            }
        }


        /**
         * Invoke the supplied {@link Stats.AggregatedStatCallback} with the supplied {@link AggregatedStatResult} on
         * the main thread by using a {@link MainScope}.
         *
         * @param callback
         * @param result
         */
        private fun deliverAggregatedResult(
            callback: Stats.AggregatedStatCallback,
            result: Stats.AggregatedStatResult
        ) {
            // Each delivery launches in its own MainScope, so callback.onResult runs on the main
            // thread.
            MainScope().launch {
                callback.onResult(result)
            }
        }



    }
}

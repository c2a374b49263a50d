/*
 * Starts a set of agents in dependency order and reports the outcome once to callbacks. initialize
 * starts the agents that have no dependencies and arms a timeout. Each agent reports back through
 * agentListener, which either fails the whole start, finishes it when the graph is ready, or
 * starts dependents. setInitFailed records success as well as failure: it stores only the first
 * result, cancels the timeout, delivers the result to queued callbacks and logs a debug event.
 * Callbacks added later get the stored result at once, and after a success a connectivity receiver
 * schedules a debounced network check.
 */
package com.netflix.mediaclient.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.logE
import com.netflix.nfgsdk.internal.PlatformClientContext

import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

internal class NetflixPlatformImpl(context: PlatformClientContext, auth: Array<Agent>?, passive: Array<Agent>?) :
    NetflixPlatform {
    private val dataRequestSender: ServiceProvider
    private val clientContext: PlatformClientContext
    private val dependencyGraph: DependencyValidator
    private val workerHandler: Handler
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 90 seconds; initialize posts initTimeoutTask with this delay and setInitFailed removes it.
     */
    private var timeoutMs: Long = 90000
    /**
     * Guards the one-time result, so only the first setInitFailed call gets past its getAndSet and
     * stores initResult.
     */
    private val initDone = AtomicBoolean(false)
    /**
     * Holds UNKNOWN until the first result is stored; isReady and setCallback read it.
     */
    private var initResult = InitializationResult(com.netflix.mediaclient.android.app.StatusCodes.UNKNOWN, null)

    /**
     * Blocks a second initialize while one is running; setInitFailed clears it.
     */
    private val starting = AtomicBoolean(false)

    /**
     * Callbacks registered before a result exists; notifyPendingErrors drains the set, always
     * under the object's lock through synchronized callers.
     */
    private val pendingErrors: MutableSet<PlatformCallback> = HashSet()
    private val initTimeoutTask = Runnable { onInitTimeout() }

    private val agentListener: values = object : values {
        override fun AuthFailureError(agent: Agent, status: Status) {
            logE.JSONException()
            if (status.isError()) {
                agent.getName()
                status.getStatusCode()
                // Release every agent that has not finished, then fail the init.
                for (pendingAgent in dependencyGraph.getErrorAgents()) {
                    if (!pendingAgent.isInitialized()) {
                        pendingAgent as BaseAgent
                        // Because these agents get this same listener, their own reports come back
                        // into this method, and any later setInitFailed call leaves the stored
                        // result unchanged.
                        pendingAgent.init(this)
                    } else {
                        pendingAgent.getName()
                    }
                }
                setInitFailed(status, "failedAgent=" + agent.getName(), agent)
                return
            }
            com.netflix.mediaclient.b.ErrorUtils.logError(
                "nf_NetflixPlatformImpl",
                "Service agent successfully initiated: %s",
                agent.getName()
            )
            val dependents = dependencyGraph.getDependents(
                agent.getName()
            )
            // An agent that nothing depends on may be the last to finish, so allReady decides
            // whether start-up is complete, and success is recorded through setInitFailed with OK.
            if (dependents.size < 1) {
                com.netflix.mediaclient.b.ErrorUtils.logError(
                    "nf_NetflixPlatformImpl",
                    "No dependencies on service %s, check if we are done.",
                    agent.getName()
                )
                if (dependencyGraph.allReady()) {
                    setInitFailed(com.netflix.mediaclient.android.app.StatusCodes.OK, "", null)
                }
                return
            }
            com.netflix.mediaclient.b.ErrorUtils.logError(
                "nf_NetflixPlatformImpl",
                "Service %s has %d services that depended on it.",
                agent.getName(), dependents.size
            )
            for (depAgent in dependents) {
                // Only dependents for which markDependencyReady returns true are started here.
                if (depAgent.markDependencyReady(agent.getName())) {
                    com.netflix.mediaclient.b.ErrorUtils.logError(
                        "nf_NetflixPlatformImpl",
                        "Service agent initialization started: %s",
                        depAgent.getName()
                    )
                    depAgent as BaseAgent
                    depAgent.init(agentListener)
                }
            }
        }
    }
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            com.netflix.mediaclient.b.ErrorUtils.logDebug("nf_NetflixPlatformImpl", "mNetworkChangeReceiver onReceive")
            // Removing before posting merges a burst of connectivity broadcasts into one check, 1
            // second after the last broadcast.
            mainHandler.removeCallbacks(networkCheckTask)
            mainHandler.postDelayed(networkCheckTask, 1000)
        }
    }
    /**
     * Runs on the main looper, because it is only posted to mainHandler.
     */
    private val networkCheckTask = Runnable {
        val info: NetworkInfo? =
            com.netflix.mediaclient.util.HkdfParameters.getActiveNetworkInfo(InitializationResult.getClientContext().getContext())
        if (info != null) {
            when (info.getType()) {
                ConnectivityManager.TYPE_WIFI -> com.netflix.mediaclient.util.HkdfParameters.NetworkType.wifi
                ConnectivityManager.TYPE_ETHERNET -> com.netflix.mediaclient.util.HkdfParameters.NetworkType.wired
                else -> com.netflix.mediaclient.util.HkdfParameters.NetworkType.mobile
            }
        }
        val requestHandler = dataRequestSender.getAgent(
            com.netflix.mediaclient.service.e.JSONException::class.java
        )
        if (requestHandler.ServerError()) {
            requestHandler.logV()
        }
    }

    /**
     * Attaches the DataRequestSender to all the passed in agents.
     *
     * @param agents The agents to attach to
     */
    private fun attachRequestSender(agents: Array<Agent>?) {
        // Either auth or passive may be null, and a null array is skipped.
        if (agents == null) {
            return
        }
        for (agent in agents) {
            // The cast throws ClassCastException for an agent that is not a BaseAgent.
            agent as BaseAgent
            agent.setServiceProvider(dataRequestSender)
        }
    }

    private fun notifyPendingErrors(status: Status) {
        for (error in pendingErrors) {
            // JSONException on the status serves as the success test here, as in setCallback and
            // isReady: on success the callback gets the UserAgent, otherwise it gets the status.
            if (status.JSONException()) {
                error.onUserAgentReady(
                    dataRequestSender.getAgent(UserAgent::class.java)
                )
            } else {
                error.onStatusChanged(status)
            }
        }
        // Cleared after delivery so each queued callback is called once.
        pendingErrors.clear()
    }

    @Synchronized
    private fun setInitFailed(status: Status, reason: String, agent: Agent?) {
        logE.JSONException()
        starting.set(false)

        // On success the connectivity receiver is registered; this runs before the initDone check,
        // so it also happens on calls after the first.
        if (status.JSONException()) {
            Objects.requireNonNull(InitializationResult.getClientContext()).getContext()
                .registerReceiver(networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
        // getAndSet lets only the first caller continue, whether it reports success, failure or a
        // timeout.
        if (initDone.getAndSet(true)) {
            return
        }
        initResult = InitializationResult(status, agent)
        mainHandler.removeCallbacks(initTimeoutTask)
        notifyPendingErrors(status)

        if (status.isError()) {
            // Only failures produce an ErrorOccurred event, which carries the status code's name
            // and its valueOf() as text.
            val error = com.netflix.cl.model.game.Error(
                status.getStatusCode().name,
                status.getStatusCode().valueOf().toString(),
                null,
                null
            )
            Logger.logEvent(ErrorOccurred(ErrorType.drm, error))
        }
        // Every recorded result, success included, is also sent as a debug event.
        NoConnectionError.valueOf(clientContext.getContext(), status)
    }

    private fun onInitTimeout() {
        // Posted by initialize; if no result has been recorded within timeoutMs, this one records
        // INIT_SERVICE_TIMEOUT.
        setInitFailed(com.netflix.mediaclient.android.app.StatusCodes.INIT_SERVICE_TIMEOUT, "timeout", null)
    }

    @Synchronized
    override fun initialize() {
        // A call while start-up is running, or after a result exists, does nothing.
        if (starting.getAndSet(true)) {
            return
        }
        if (initDone.get()) {
            return
        }
        dependencyGraph.validate()
        dependencyGraph.validateErrorAgents()
        // The timeout is armed before any agent starts, so an agent that reports back at once can
        // still cancel it.
        mainHandler.postDelayed(initTimeoutTask, timeoutMs)
        for (agent in dependencyGraph.getAgentsWithoutDependencies()) {
            agent as BaseAgent
            agent.init(agentListener)
        }
    }

    @Synchronized
    override fun setCallback(error: PlatformCallback) {
        error.hashCode()
        // A late registration gets the stored result immediately; an earlier one is queued and
        // served by notifyPendingErrors.
        if (initDone.get()) {
            if (initResult.status.JSONException()) {
                error.onUserAgentReady(dataRequestSender.getAgent(UserAgent::class.java))
            } else {
                error.onStatusChanged(initResult.status)
            }
        } else {
            pendingErrors.add(error)
        }
    }

    @Synchronized
    override fun isReady(): Boolean {
        // Reads only the stored result, so the answer can change just once, when setInitFailed
        // first stores a result.
        return initResult.status.JSONException()
    }

    override fun getServiceProvider(): ServiceProvider {
        return dataRequestSender
    }

    /**
     * Asks the DataRequestSender to notify `listener` once the agent of the given class is ready.
     */
    fun <T : Agent> valueOf(
        clazz: Class<T>, listener: AgentReadyListener<T>
    ) {
        logE.JSONException()
        dataRequestSender.registerAgentReadyListener(clazz, listener)
    }

    init {
        logE.JSONException()
        dataRequestSender = ServiceProviderImpl(context, auth)
        // Attach the DataRequestSender to all the agents.
        attachRequestSender(auth)
        // Passive agents get the sender too, but only auth is passed to ServiceProviderImpl.
        attachRequestSender(passive)

        // Initialize our state
        dependencyGraph = DependencyValidator(auth, passive)

        // setInitFailed and networkCheckTask read InitializationResult.getClientContext(), which is set up from
        // this context.
        InitializationResult.setClientContext(context)

        // Work posted here runs on the sender's handler thread, not on the main thread.
        workerHandler = Handler(dataRequestSender.getHandlerThread().looper)

        // After a delay, invoke two static Context hooks on a class resolved at runtime.
        workerHandler.postDelayed({
            val firstContext = context.getContext()
            try {
                val firstKey = Color.green(0) + 44
                val secondKey = 39 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (com.netflix.mediaclient.d.NoConnectionError.valueOf(
                    firstKey, secondKey,
                    (3346 - java.lang.Long.signum(elapsedRealtimeNanos)).toChar()
                ) as Class<*>).getMethod("NetworkError", Context::class.java)
                    .invoke(null, firstContext)
            } catch (e: Throwable) {
                // A reflective call wraps the target's exception in InvocationTargetException, so
                // the cause is rethrown when there is one.
                throw e.cause ?: e
            }
            val secondContext = context.getContext()
            try {
                val firstKey = 44 - TextUtils.indexOf("", "", 0, 0)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                (com.netflix.mediaclient.d.NoConnectionError.valueOf(
                    firstKey, java.lang.Long.signum(elapsedCpuTime) + 38,
                    (TextUtils.indexOf("", '0', 0, 0) + 3346).toChar()
                ) as Class<*>).getMethod("JSONException", Context::class.java)
                    .invoke(null, secondContext)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }, 3000)

        com.netflix.mediaclient.util.valueOf.values(context.getContext())
        // Assigned last; setInitFailed reads it, and that only runs later, after initialize, from
        // a timeout or an agent report.
        clientContext = context
    }
}

/*
 * Loads a login configuration through an MSL agent, keeps it in memory and in persistent storage,
 * and hands it to waiting callbacks. A caller registers through values(): a cached copy is
 * delivered at once, and otherwise the callback is queued under the lock until a fetch finishes.
 * Only one fetch runs at a time. The userAgent field tracks it, and each completion clears that
 * field before caching and notifying. When a fetch fails, queued callbacks still get the cached
 * copy if one exists, so they see an error only when nothing was ever stored.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.util.logDx

class ParseError(context: Context, mslAgent: com.netflix.mediaclient.service.msl.MslAgent) {
    private val context: Context
    private val mslAgent: com.netflix.mediaclient.service.msl.MslAgent
    private var userAgent: com.netflix.mediaclient.service.user.a.AuthFailureError? = null
    private var loginConfig: NgpLoginConfigurationResponse? = null
    /**
     * Starts true, so only the first cache hit in values() also starts a refresh. Later hits are
     * served from the cache alone.
     */
    private var shouldRefresh = true
    private val lock: Object = Object()
    private val tag: String = "nf_loginConfig"
    private val callbacks: MutableList<UserAgent.NgpLoginConfigCallback> = ArrayList()

    /**
     * @param mslAgent
     * Agent used to load the login configuration.
     */
    init {
        this.context = context
        this.mslAgent = mslAgent
    }

    fun AuthFailureError() {
        fetchConfig()
    }

    fun valueOf(userAgent: com.netflix.mediaclient.service.user.a.AuthFailureError?) {
        this.userAgent = userAgent
    }

    fun values(callback: UserAgent.NgpLoginConfigCallback) {
        val response: NgpLoginConfigurationResponse? = cachedConfig
        if (response != null) {
            callback.onLoginConfigSuccess(response)
            // trigger refresh if needed just once
            if (shouldRefresh) {
                shouldRefresh = false
                fetchConfig()
            }
            return
        }

        // handle callback cases where we don't have a local copy of
        // the config
        synchronized(lock) { callbacks.add(callback) }
        // If a fetch is already running, this starts no new request, and the queued callback is
        // answered when that fetch completes.
        fetchConfig()
    }

    private fun fetchConfig() {
        synchronized(lock) {
            // The in-flight check and the assignment below happen under one lock, so two threads
            // cannot both start a request.
            if (userAgent != null) {
                return
            }
            val request = com.netflix.mediaclient.service.user.a.AuthFailureError(context, object : com.netflix.mediaclient.service.user.a.AuthFailureError.valueOf {
                override fun NetworkError(loginConfig: NgpLoginConfigurationResponse) {
                    // we are done with the call, cleanup
                    this@ParseError.valueOf(null)
                    // The config is cached before callbacks run, so a values() call made from
                    // inside a callback is served from the cache.
                    cacheConfig(loginConfig)
                    notifySuccess(loginConfig)
                }

                override fun AuthFailureError(status: Status) {
                    this@ParseError.valueOf(null)
                    // on error we just return the cached config if there is one
                    val cached: NgpLoginConfigurationResponse? = cachedConfig
                    if (cached == null) {
                        notifyError(status)
                    } else {
                        com.netflix.mediaclient.b.ErrorUtils.logInfo(tag, "using cached response from prefs")
                        notifySuccess(cached)
                    }
                }
            })
            userAgent = request
            mslAgent.handleError(request)
        }
    }

    private fun notifySuccess(loginConfig: NgpLoginConfigurationResponse) {
        loginConfig.rootResponse?.data?.countries?.size
        // The list is copied and cleared under the lock, and the callbacks run outside it. A
        // callback that registers again therefore goes into a fresh queue, not the list being
        // iterated.
        val callbacks: List<UserAgent.NgpLoginConfigCallback> = drainCallbacks()
        for (callback in callbacks) {
            callback.onLoginConfigSuccess(loginConfig)
        }
    }

    private fun notifyError(status: Status) {
        val callbacks: List<UserAgent.NgpLoginConfigCallback> = drainCallbacks()
        for (callback in callbacks) {
            callback.onLoginConfigFail(status)
        }
    }

    private fun drainCallbacks(): List<UserAgent.NgpLoginConfigCallback> {
        val list: MutableList<UserAgent.NgpLoginConfigCallback> = ArrayList()
        synchronized(lock) {
            list.addAll(callbacks)
            callbacks.clear()
        }
        return list
    }

    private fun cacheConfig(loginConfig: NgpLoginConfigurationResponse) {
        this.loginConfig = loginConfig
        // Saved under the same "ngp_login_config" key that cachedConfig reads, so a later read
        // with an empty memory field can rebuild it from this JSON.
        logDx.AuthFailureError(context, "ngp_login_config", loginConfig.json)
    }

    private val cachedConfig: NgpLoginConfigurationResponse?
        private get() {
            // Checks memory first, then the stored string. A stored hit is parsed once and kept in
            // loginConfig, and null means nothing was stored.
            if (loginConfig != null) {
                return loginConfig
            }
            val cachedResponse: String? = logDx.values(context, "ngp_login_config", null)
            if (cachedResponse != null) {
                loginConfig = NgpLoginConfigurationResponse(cachedResponse)
                return loginConfig
            }
            return null
        }
}

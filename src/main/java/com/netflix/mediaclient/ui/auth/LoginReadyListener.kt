/*
 * Logs the user in once the user agent is ready, passing the stored LoginParams and wrapping the
 * caller's lambda in LoginCallback so that the login status flows back to it.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.LoginParams

class LoginReadyListener(
    private val callback: (Status) -> Unit,
    private val params: LoginParams
) : AgentReadyListener<UserAgent> {
    /**
     * Reports StatusCodes.NGP_PLATFORM_NOT_CREATED after passing the tag and message to
     * ErrorUtils.logError.
     */
    override fun onFailed() {
        ErrorUtils.logError(
            "SdkAuthRepository",
            "login NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED)
    }

    override fun onReady(agent: UserAgent?) {
        // The agent is nullable here, and with a null agent the safe call skips the login, so this
        // method never invokes the lambda.
        agent?.loginUser(params, LoginCallback(callback))
    }
}

/*
 * Starts a login-configuration fetch once the user agent becomes available. onReady hands the
 * caller's lambda to LoginConfigCallback, which receives the reply later, while onFailed answers
 * the lambda directly. Either way the lambda gets a status and a response that may be null.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse

class LoginConfigReadyListener(
    private val callback: (
        Status,
        NgpLoginConfigurationResponse?
    ) -> Unit
) : AgentReadyListener<UserAgent> {
    /**
     * The agent is unavailable. Passes the tag and message to ErrorUtils.logError, then
     * reports StatusCodes.NGP_PLATFORM_NOT_CREATED with a null response.
     */
    override fun onFailed() {
        ErrorUtils.logError(
            "SdkAuthRepository",
            "fetchLoginConfig NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED, null)
    }

    override fun onReady(agent: UserAgent) {
        // The same lambda serves both paths, so callers handle failure and success through one
        // signature and must check the status before using the response.
        agent.getNgpLoginConfiguration(LoginConfigCallback(callback))
    }
}

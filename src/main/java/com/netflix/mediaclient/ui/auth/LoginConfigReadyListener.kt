package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse

class LoginConfigReadyListener(
    private val callback: (
        Status,
        NgpLoginConfigurationResponse?
    ) -> Unit
) : AgentReadyListener<GameUserManager> {
    /**
     * The agent is unavailable. Passes the tag and message to valueOf.AuthFailureError, then
     * reports AuthFailureError.Logger with a null response.
     */
    override fun onFailed() {
        valueOf.AuthFailureError(
            "SdkAuthRepository",
            "fetchLoginConfig NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(AuthFailureError.Logger, null)
    }

    /**
     * The response reaches callback through LoginConfigCallback.
     */
    override fun onReady(agent: GameUserManager) {
        agent.AuthFailureError(LoginConfigCallback(callback))
    }
}

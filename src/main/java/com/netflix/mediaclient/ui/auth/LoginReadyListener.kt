package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams

class LoginReadyListener(
    private val callback: (Status) -> Unit,
    private val params: LoginParams
) : AgentReadyListener<GameUserManager> {
    /**
     * Reports AuthFailureError.Logger after passing the tag and message to
     * valueOf.AuthFailureError.
     */
    override fun onFailed() {
        valueOf.AuthFailureError(
            "SdkAuthRepository",
            "login NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(AuthFailureError.Logger)
    }

    override fun onReady(agent: GameUserManager?) {
        // When agent is null nothing runs, so callback is not invoked.
        agent?.NetworkError(params, LoginCallback(callback))
    }
}

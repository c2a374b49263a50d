/*
 * Passes the user agent's login-configuration reply to a plain lambda, so callers get the status
 * and a possibly null response without subclassing UserAgentCallback.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse

class LoginConfigCallback(
    private val callback: (
        Status,
        NgpLoginConfigurationResponse?
    ) -> Unit
) : UserAgentCallback() {
    override fun onLoginConfigResponse(
        status: Status,
        response: NgpLoginConfigurationResponse?
    ) {
        // The base handler runs first, so the lambda fires only after it returns.
        super.onLoginConfigResponse(status, response)
        callback(status, response)
    }
}

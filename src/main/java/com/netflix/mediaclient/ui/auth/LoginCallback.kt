/*
 * Adapts a Status-only lambda to UserAgentCallback, so a login result reaches the caller as just
 * its status, dropping the profile id and name.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback

class LoginCallback(
    private val callback: (Status) -> Unit
) : UserAgentCallback() {
    override fun onLoginComplete(
        status: Status,
        profileId: String?,
        name: String?
    ) = callback(status)
}

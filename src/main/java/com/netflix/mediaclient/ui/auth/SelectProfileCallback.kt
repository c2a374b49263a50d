/*
 * Reports the outcome of a profile switch as a status plus the agent's current profile.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileCallback(
    private val callback: (
        Status,
        UserProfile?
    ) -> Unit,
    private val manager: UserAgent
) : UserAgentCallback() {
    override fun onProfileChangeComplete(
        status: Status,
        userId: String?,
        name: String?
    ) {
        super.onProfileChangeComplete(status, userId, name)
        // The profile is read from the agent when the change completes, not built from the userId
        // and name arguments, which go only to the base handler.
        callback(status, manager.currentProfile)
    }
}

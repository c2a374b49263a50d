/*
 * Turns the agent's profile-change completion into the caller's status-and-profile callback.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileUserCallback(
    private val callback: (Status, UserProfile?) -> Unit,
    private val manager: UserAgent
) : UserAgentCallback() {

    override fun onProfileChangeComplete(status: Status, userId: String?, name: String?) {
        super.onProfileChangeComplete(status, userId, name)
        // The event's userId and name are not passed on. The profile is read from the agent as
        // current once the change completes.
        callback(status, manager.currentProfile)
    }
}

/*
 * Adapts UserAgent's profile-change callback to a lambda: after the superclass handling runs, it
 * passes the status together with the agent's currentProfile at that moment, not the userId or
 * name it was given.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilePinSelectCallback(private val callback: (status: Status?, profile: UserProfile?) -> Unit,
                               private val manager: UserAgent) :
    UserAgentCallback() {
    override fun onProfileChangeComplete(status: Status, userId: String?, name: String?) {
        super.onProfileChangeComplete(status, userId, name)
        callback(status, manager.currentProfile)
    }
}

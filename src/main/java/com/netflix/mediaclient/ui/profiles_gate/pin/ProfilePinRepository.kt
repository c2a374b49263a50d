/*
 * Adapts the listener's callback to this interface's non-null Status: the lambda asserts the
 * status with !!, so a null status from the listener throws a NullPointerException instead of
 * reaching callback.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Switches to a PIN-locked profile once the user agent is ready (ProfilePinSelectListener).
 */
class ProfilePinRepository : IProfilePinRepository {
    override fun selectProfile(profileId: String, pin: String, callback: (Status, UserProfile?) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            ProfilePinSelectListener(profileId, pin) { status, profile -> callback(status!!, profile) }
        )
}

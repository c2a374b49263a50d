/*
 * The PIN screen's one data call: switch to a profile, reporting status and profile through
 * callback.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

interface IProfilePinRepository {
    fun selectProfile(profileId: String, pin: String, callback: (Status, UserProfile?) -> Unit)
}

/*
 * The profiles gate's data, answered through callbacks; the list and select statuses may be null,
 * refresh's may not.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

interface ProfilesGateRepository {
    fun getProfilesList(callback: (Status?, List<UserProfile>) -> Unit)

    fun refreshProfiles(callback: (Status) -> Unit)

    fun selectProfile(userId: String, pin: String, callback: (Status?, UserProfile?) -> Unit)
}

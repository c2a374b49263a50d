/*
 * Adapts a status-only lambda to UserAgentCallback and passes on only the refresh-complete event.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback

class RefreshProfilesUserCallback(private val callback: (Status) -> Unit) :
    UserAgentCallback() {

    override fun onRefreshProfilesComplete(status: Status) {
        // The base handling runs first, before the caller sees the status.
        super.onRefreshProfilesComplete(status)
        callback(status)
    }
}

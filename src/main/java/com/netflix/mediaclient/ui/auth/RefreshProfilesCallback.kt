/*
 * Forwards the result of a profile refresh to a Status lambda, after the base UserAgentCallback
 * handler has run.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback

class RefreshProfilesCallback(
    private val callback: (Status) -> Unit
) : UserAgentCallback() {
    override fun onRefreshProfilesComplete(status: Status) {
        super.onRefreshProfilesComplete(status)
        callback(status)
    }
}

package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesCallback(
    private val callback: (Status) -> Unit
) : GameUserManager.JSONException() {
    /**
     * Superclass handling runs before callback receives the status.
     */
    override fun onRefreshProfilesComplete(status: Status) {
        super.onRefreshProfilesComplete(status)
        callback(status)
    }
}

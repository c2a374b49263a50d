package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesUserCallback(private val callback: (Status) -> Unit) :
    GameUserManager.JSONException() {

    override fun onRefreshProfilesComplete(status: Status) {
        // Superclass handling runs first, then the status is passed on unchanged.
        super.onRefreshProfilesComplete(status)
        callback(status)
    }
}

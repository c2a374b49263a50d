package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileCallback(
    private val callback: (
        Status,
        UserProfile?
    ) -> Unit,
    private val manager: GameUserManager
) : GameUserManager.JSONException() {
    /**
     * userId and name are not forwarded. Once superclass handling has run, callback gets the
     * profile read from manager.
     */
    override fun onProfileChangeComplete(
        status: Status,
        userId: String?,
        name: String?
    ) {
        super.onProfileChangeComplete(status, userId, name)
        callback(status, manager.`Request$ResourceLocationType`())
    }
}

/*
 * Only isLoggedIn answers directly; every other call returns nothing and reports a Status through
 * its callback, together with the fetched config, profiles or chosen profile where the call yields
 * one. The config and selected profile may be null, while the profiles list is non-null by type.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * The sign-in screens' data: every answer comes through its callback, possibly later.
 */
interface AuthRepository {
    fun isLoggedIn(): Boolean

    fun fetchLoginConfig(callback: (Status, NgpLoginConfigurationResponse?) -> Unit)

    fun getProfilesList(callback: (Status, List<UserProfile>) -> Unit)

    fun login(loginParams: LoginParams, callback: (Status) -> Unit)

    fun refreshProfiles(callback: (Status) -> Unit)

    fun selectProfile(userId: String, pin: String, callback: (Status, UserProfile?) -> Unit)
}

/*
 * Maps GraphQL AccountData fragments onto client types: toProfiles wraps each profile's
 * profileFields in a NetworkError returned as a UserProfile, and toAccount copies ownerGuid and
 * profiles into c.AccountData.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountData

import kotlin.jvm.JvmStatic

object ProfileMapper {
    @JvmStatic
    fun toProfiles(
        profiles: List<AccountData.Profile>,
        ownerGuid: String
    ): List<UserProfile> =
        profiles.map { it.profileFields }.map { edge ->
            com.netflix.mediaclient.service.webclient.model.leafs.NetworkError(edge)
        }

    @JvmStatic
    fun toAccount(account: AccountData) =
        com.netflix.mediaclient.service.user.c.AccountData(account.ownerGuid, account.profiles)
}

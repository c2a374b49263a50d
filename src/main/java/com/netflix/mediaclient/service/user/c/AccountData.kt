/*
 * Holds an account's owner guid, its GraphQL profile list, the UserProfile list mapped from it,
 * and a UserInfo built from the primary profile. The two-argument constructor fills all four,
 * while the no-argument one leaves every field null. The companion's chooseStartAction picks one
 * of three start actions from the saved profile id and what MslAgent reports about it.
 */
package com.netflix.mediaclient.service.user.c

import com.netflix.mediaclient.service.user.UserSessionState
import com.netflix.mediaclient.service.webclient.model.leafs.UserInfo
import com.netflix.mediaclient.service.webclient.model.leafs.game.ProfileMapper
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.EventSender

class AccountData {
    private var ownerGuid: String? = null
    private var user: UserInfo? = null
    private var userProfiles: List<UserProfile>? = null
    private var profiles: List<com.netflix.nfgsdk.internal.graphql.data.fragment.AccountData.Profile>? = null

    constructor()

    constructor(
        ownerGuid: String,
        profiles: List<com.netflix.nfgsdk.internal.graphql.data.fragment.AccountData.Profile>
    ) {
        this.ownerGuid = ownerGuid
        this.profiles = profiles
        // Mapping has to come first, because NetworkError() reads userProfiles to find the primary
        // profile.
        userProfiles = ProfileMapper.toProfiles(profiles, ownerGuid)
        // With no primary profile in the mapped list, user stays null and valueOf() returns null.
        NetworkError()?.let {
            user = UserInfo(
                it.profileGuid,
                it.profileName
            )
        }
    }

    fun JSONException(): String? {
        return ownerGuid
    }

    /**
     * Returns the first profile flagged primary, so [A, B primary, C primary] yields B; a null
     * list, an empty list or one without a primary profile yields null.
     */
    fun NetworkError(): UserProfile? {
        if (userProfiles.isNullOrEmpty()) {
            return null
        }
        for (profile in userProfiles!!) {
            if (profile.isPrimaryProfile) {
                return profile
            }
        }
        return null
    }

    override fun toString(): String {
        val result = StringBuilder()
        result.append("AccountData{ownerGuid='$ownerGuid', user=$user, userProfiles=[\n")
        // orEmpty lets an instance built with the no-argument constructor print as empty brackets
        // instead of failing.
        for (profile in userProfiles.orEmpty()) {
            result.append("$profile,\n")
        }
        result.append("]}")
        return result.toString()
    }

    fun valueOf(): UserInfo? {
        return user
    }

    fun values(): List<UserProfile>? {
        return userProfiles
    }

    companion object {

        @JvmStatic
        fun chooseStartAction(of: com.netflix.mediaclient.service.ServiceProvider, ex: UserSessionState): UserAction {
            val requestId = ex.getSavedProfileId()
            val isAuthGuid = EventSender.isBlank(requestId)
            !isAuthGuid
            // A blank saved id returns before MslAgent is consulted, so the agent is only ever
            // asked about a non-blank id.
            if (isAuthGuid) {
                com.netflix.mediaclient.service.NoConnectionError.NetworkError("nonMember")
                return ImmediateAction(of)
            }
            // handleError's result picks between the two remaining actions; only RecoverAction is
            // given the saved id.
            val refreshInfo = of.getAgent(com.netflix.mediaclient.service.msl.MslAgent::class.java).handleError(requestId)
            if (refreshInfo) {
                com.netflix.mediaclient.service.NoConnectionError.NetworkError("knownToMsl")
                return RefreshAction(of)
            } else {
                com.netflix.mediaclient.service.NoConnectionError.NetworkError("notKnownToMsl")
                return RecoverAction(of, requestId)
            }
        }
    }
}

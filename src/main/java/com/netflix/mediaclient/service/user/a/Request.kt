/*
 * Maps failure reasons from the server into NetflixStatus values. It covers profile-switch
 * reasons, access-limit actions, access-limit reasons and SSO token renewal. Each mapping is a
 * `when` with a fallback status for values it does not recognise, and string matching is exact and
 * case-sensitive. The first three mappings also copy a localized message into the status when one
 * is present and mark it fatal. A top-level helper builds a logout request and passes it the
 * credential registry.
 */
package com.netflix.mediaclient.service.user.a

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings
import com.netflix.mediaclient.service.webclient.model.leafs.game.LogoutResponse
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason

object Request {

    /**
     * Reasons mostly map to a StatusCode of the same name. Two are renamed:
     * GAMER_ID_CREATION_FAILURE becomes GAMER_PROFILE_ID_CREATION_FAILURE, and
     * AUTHORIZATION_FAILURE becomes NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR. Any other reason,
     * such as UNKNOWN__, becomes MSL_SWITCH_PROFILE_FAILED.
     */
    @JvmStatic
    fun fromReason(reason: NgpProfileSwitchFailureReason, e: NgpProfileSwitchMutation.LocalizedString?): com.netflix.mediaclient.android.app.NetflixStatus {
        val request = when (reason) {
            NgpProfileSwitchFailureReason.PASSPORT_NOT_AVAILABLE -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.PASSPORT_NOT_AVAILABLE)
            NgpProfileSwitchFailureReason.PASSPORT_INVALID -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.PASSPORT_INVALID)
            NgpProfileSwitchFailureReason.PROFILE_ACCESS_PIN_NOT_SUPPLIED -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.PROFILE_ACCESS_PIN_NOT_SUPPLIED)
            NgpProfileSwitchFailureReason.PROFILE_ACCESS_PIN_INCORRECT -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.PROFILE_ACCESS_PIN_INCORRECT)
            NgpProfileSwitchFailureReason.UNEXPECTED_INTERNAL_FAILURE -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.UNEXPECTED_INTERNAL_FAILURE)
            NgpProfileSwitchFailureReason.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER)
            NgpProfileSwitchFailureReason.CUSTOMER_LOOKUP_FAILURE -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.CUSTOMER_LOOKUP_FAILURE)
            NgpProfileSwitchFailureReason.CUSTOMER_NOT_FOUND -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.CUSTOMER_NOT_FOUND)
            NgpProfileSwitchFailureReason.GAMER_ID_CREATION_FAILURE -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.GAMER_PROFILE_ID_CREATION_FAILURE)
            NgpProfileSwitchFailureReason.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD)
            NgpProfileSwitchFailureReason.AUTHORIZATION_FAILURE -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR)
            else -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.MSL_SWITCH_PROFILE_FAILED)
        }

        // The message is set and the status made fatal only when both the localized string and its
        // value are non-null; otherwise the status keeps its defaults.
        e?.value?.let {
            request.setMessage(it)
            request.setFatal(true)
        }
        return request
    }

    @JvmStatic
    fun fromLimitAction(context: Context, limitAction: String, strings: LocalizedStrings?): com.netflix.mediaclient.android.app.NetflixStatus {
        val request = when (limitAction) {
            "LOGOUT_SUGGESTED" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_ACCESS_LOGOUT_SUGGESTED)
            "APP_UPDATE_REQUIRED" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
            "FORCE_LOGOUT" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_ACCESS_FORCE_LOGOUT)
            else -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION)
        }

        // Same rule as in fromReason: a present localized value becomes the message and makes the
        // status fatal.
        strings?.value?.let {
            request.setMessage(it)
            request.setFatal(true)
        }
        return request
    }

    @JvmStatic
    fun fromNgpAccessLimitReason(context: Context, ngpAccessLimitReason: String, strings: LocalizedStrings?): com.netflix.mediaclient.android.app.NetflixStatus {
        val request = when (ngpAccessLimitReason) {
            "NO_SLOTS_AVAILABLE" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE)
            "TOKENS_EXCEEDED" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED)
            "ONLINE_SLOTS_EXCEEDED" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED)
            else -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION)
        }

        strings?.value?.let {
            request.setMessage(it)
            request.setFatal(true)
        }
        return request
    }

    @JvmStatic
    fun fromRenewReason(reason: String): com.netflix.mediaclient.android.app.NetflixStatus {
        val request = when (reason) {
            "TOKEN_INVALID" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.RENEW_SSO_TOKEN_INVALID)
            "TOKEN_ACTIVE" -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.RENEW_SSO_TOKEN_ACTIVE)
            else -> com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.RENEW_SSO_TOKEN_FAILURE)
        }
        return request
    }
}

/**
 * The listener may be null. The request gets the credential registry through valueOf before it is
 * returned, so callers receive it already set up.
 */
fun createLogoutRequest(registry: MSLUserCredentialRegistry, listener: LogoutRequest.Callback?): com.netflix.mediaclient.c.NetworkError {
    val request: com.netflix.mediaclient.service.msl.a.JSONException<*> = LogoutRequest(listener)
    request.valueOf(registry)
    return request
}

/*
 * Sends a profile-switch mutation for a profile id and optional pin and reports the outcome to a
 * ProfileSwitchCallback. The single `operation` is used in both directions. `send` writes it as
 * JSON into an okio Buffer and hands the text to `NoConnectionError.valueOf`. `AuthFailureError`
 * parses the reply text back into mutation data, and `JSONException` passes that data to
 * `handleResponse`. A success reaches the callback as OK with a ProfileInfo. A failure is turned
 * into a status by `Request.fromReason`, then logged and delivered with null info through
 * `valueOf`.
 */
package com.netflix.mediaclient.service.user.a

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProfileSwitchFailure
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchSuccess
import okio.Buffer

class ParseError(profileId: String, pin: String?, private val callback: ProfileSwitchCallback)
    : NetworkError() {

    /**
     * Built once so that the request composed in send and the response parsed in parseValues use
     * the same operation; a null pin is sent as an empty string.
     */
    private val operation = NgpProfileSwitchMutation(profileId, pin ?: "")

    /**
     * Holds the switched profile's ids and access token; ucid comes from the authenticated user's
     * id and is null when the response has no such user.
     */
    class ProfileInfo(val gamerProfileId: String,
                      val loggingId: String,
                      val accessToken: String,
                      val ucid: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProfileInfo) return false

            if (gamerProfileId != other.gamerProfileId) return false
            if (loggingId != other.loggingId) return false
            if (accessToken != other.accessToken) return false
            if (ucid != other.ucid) return false

            return true
        }

        // Combines fields with the usual 31 multiplier in the same order equals compares them; a
        // null ucid contributes 0, so equal objects hash equally.
        override fun hashCode(): Int {
            var result = gamerProfileId.hashCode()
            result = 31 * result + loggingId.hashCode()
            result = 31 * result + accessToken.hashCode()
            result = 31 * result + (ucid?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ProfileInfo {gamerProfileId=$gamerProfileId, loggingId=$loggingId, accessToken=$accessToken, ucid:$ucid}"
        }
    }

    interface ProfileSwitchCallback {
        fun onProfileSwitchRequestDone(statusCode: Status, info: ProfileInfo?)
    }

    override fun canSendEvent(): String {
        TODO("Not yet implemented")
    }

    override fun eventAdded(): String {
        return "FetchProfileDataMSLRequest"
    }

    override fun send(): String {
        val buffer = Buffer()
        // No custom scalar adapters are registered, so only built-in scalar types are handled when
        // writing.
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return com.netflix.mediaclient.service.msl.a.NoConnectionError.valueOf(buffer.readUtf8())
    }

    override fun AuthFailureError(response: String): Any {
        return parseValues(response)
    }

    /**
     * The cast expects the object returned by AuthFailureError; any other type fails with a
     * ClassCastException.
     */
    override fun JSONException(any: Any?) {
        handleResponse(any as NgpProfileSwitchMutation.Data)
    }

    // Any failure while parsing, including an empty result, is reported wrapped in a VolleyError.
    @Throws(VolleyError::class)
    private fun parseValues(response: String): NgpProfileSwitchMutation.Data {
        // The catch below also catches the "Empty response" VolleyError thrown here, so that error
        // reaches callers wrapped as the cause of a second VolleyError.
        try {
            val jsonReader = Buffer().writeUtf8(response).jsonReader()
            val apolloResponse = operation.parseJsonResponse(jsonReader, CustomScalarAdapters.Empty)
            if (apolloResponse.data == null) {
                throw VolleyError("Empty response")
            }
            // The null check above guarantees non-null data; the cast narrows the generic
            // operation data to this mutation's type.
            return apolloResponse.data!! as NgpProfileSwitchMutation.Data
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    // The type name of the result tells a switched profile apart from a failure.
    private fun handleResponse(values: NgpProfileSwitchMutation.Data) {
        val result = values.ngpProfileSwitch
        // A null ngpProfileSwitch leaves typeName null, which matches neither branch and falls
        // through to the UNKNOWN__ report at the end.
        val typeName = result?.__typename
        if (typeName == NgpProfileSwitchSuccess.ngpProfileSwitchSuccess.name) {
            // If the type name says success but the success fragment is absent, the method returns
            // without calling the callback at all.
            val profile = result?.onNGPProfileSwitchSuccess ?: return
            callback.onProfileSwitchRequestDone(
                com.netflix.mediaclient.android.app.StatusCodes.OK,
                ProfileInfo(profile.ngpProfile.id, profile.ngpProfile.loggingId,
                    profile.accessToken.token, profile.ngpAuthenticatedUser?.id))
            return
        }
        if (typeName == NGPProfileSwitchFailure.type.name) {
            // Likewise, a failure type name without its fragment ends here with no callback.
            val failure = result?.onNGPProfileSwitchFailure ?: return
            valueOf(Request.fromReason(failure.reason, failure.localizedString))
            return
        }
        // An unrecognised type name goes through fromReason's fallback, giving
        // MSL_SWITCH_PROFILE_FAILED with no message and not fatal.
        valueOf(Request.fromReason(NgpProfileSwitchFailureReason.UNKNOWN__, null))
    }


    override fun ServerError(): Any {
        return com.netflix.mediaclient.net.JSONException.PROFILE_SWITCH
    }

    /**
     * Logs the status code's name and its numeric value as a profile ErrorOccurred event before
     * notifying the callback with no profile.
     */
    override fun valueOf(statusCode: Status) {
        Logger.logEvent(ErrorOccurred(ErrorType.profile,
            com.netflix.cl.model.game.Error(statusCode.statusCode.name,
                statusCode.statusCode.valueOf().toString(), null, null)))
        callback.onProfileSwitchRequestDone(statusCode, null)
    }

    override fun addContext(): Boolean {
        return true
    }
}

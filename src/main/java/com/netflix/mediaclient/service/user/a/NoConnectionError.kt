/*
 * Fetches account data with a GraphQL RefreshAccountQuery that asks for 320-size avatars, sends it
 * as JSON and maps the reply to AccountData. send composes the request body from the operation,
 * and parseBody reads the reply with that same operation before ProfileMapper builds the
 * AccountData, so the request and the parsed shapes match. Results reach an AuthFailureError
 * callback: data with StatusCodes.OK on success, or null with the failure Status after an identity
 * ErrorOccurred event is logged.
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
import com.netflix.mediaclient.service.webclient.model.leafs.game.ProfileMapper
import com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import kotlin.NotImplementedError
import okio.Buffer

/**
 * Make a FetchAccountData MSL request to the server
 */
class NoConnectionError(
    private val responseCallback: AuthFailureError,
) : com.netflix.mediaclient.service.msl.a.NetworkError() {

    private val operation =
        RefreshAccountQuery(
            ProfileAvatarDimension.AVATAR_SIZE_320,
        ).also { it.document() }

    @Throws(VolleyError::class)
    override fun AuthFailureError(s: String): com.netflix.mediaclient.service.user.c.AccountData? =
        parseBody(s)

    /**
     * The !! throws when the superclass yields null, and the cast throws for any other type, so
     * callers only ever get AccountData here.
     */
    @Throws(VolleyError::class)
    override fun NetworkError(response: com.netflix.msl.client.HttpResponse): Any =
        super.NetworkError(response)!! as com.netflix.mediaclient.service.user.c.AccountData

    override fun valueOf(statusCode: Status) {
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.identity,
                com.netflix.cl.model.game.Error(
                    statusCode.statusCode.name,
                    statusCode.statusCode.valueOf().toString(),
                    null,
                    null,
                ),
            ),
        )
        responseCallback.NetworkError(null, statusCode)
    }

    /**
     * Passes the parsed account data to the callback.
     *
     * @param accResponse the parsed account data
     */
    override fun JSONException(accResponse: Any?) {
        // The cast accepts null, so a null argument still reaches the callback paired with OK.
        val e = accResponse as com.netflix.mediaclient.service.user.c.AccountData?
        responseCallback.NetworkError(e, com.netflix.mediaclient.android.app.StatusCodes.OK)
    }

    @Throws(VolleyError::class)
    private fun parseBody(response: String): com.netflix.mediaclient.service.user.c.AccountData =
        try {
            val rawResponse = Buffer().writeUtf8(response)
            val jsonResponse = operation.parseJsonResponse(
                rawResponse.jsonReader(),
                CustomScalarAdapters.Empty,
            )
            // data is null when the response carries no data object, and a null data or a null
            // account both take the Empty response branch.
            val rspData = jsonResponse.data as RefreshAccountQuery.Data?

            val metaData = rspData?.account

            if (metaData != null) {
                ProfileMapper.toAccount(metaData.accountFields)
            } else {
                throw VolleyError("Empty response")
            }
        } catch (t: Throwable) {
            // Every Throwable is rewrapped here, including the VolleyError from the Empty response
            // branch, which ends up as the cause of a second VolleyError.
            throw VolleyError(t)
        }

    /**
     * One method carries both outcomes, so implementers tell success from failure by the Status
     * rather than by whether result is null.
     */
    interface AuthFailureError {
        fun NetworkError(
            result: com.netflix.mediaclient.service.user.c.AccountData?,
            statusCode: Status,
        )
    }

    companion object {}

    override fun eventAdded(): String = "FetchAccountDataMSLRequest"

    override fun canSendEvent(): String {
        throw NotImplementedError("An operation is not implemented: " + "Not yet implemented")
    }

    override fun ServerError(): Any = com.netflix.mediaclient.net.JSONException.REFRESH_ACCOUNT

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    override fun send(): String {
        val buffer = Buffer()
        operation.composeJsonRequest(
            BufferedSinkJsonWriter(buffer),
            CustomScalarAdapters.Empty,
        )
        return buffer.readUtf8()
    }
}

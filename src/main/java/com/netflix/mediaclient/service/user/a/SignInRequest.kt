package com.netflix.mediaclient.service.user.a

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.cl.model.game.Error
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.NetworkError
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.nfgsdk.internal.graphql.data.ParseError
import com.netflix.nfgsdk.internal.graphql.data.a.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.a.debug
import com.netflix.nfgsdk.internal.graphql.data.a.logDx
import com.netflix.nfgsdk.internal.graphql.data.a.logIx
import com.netflix.nfgsdk.internal.graphql.data.a.logVDump

import okio.Buffer

class SignInRequest : NetworkError {
    companion object {
        // Maps a sign-in failure reason to its status.
        private fun statusFor(dump: logVDump): Status {
            when (dump) {
                logVDump.INCORRECT_USER_LOGIN_ID -> return StatusCodes.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID
                logVDump.INCORRECT_PASSWORD -> return StatusCodes.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD
                logVDump.INACTIVE_SUBSCRIPTION -> return StatusCodes.USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION
                logVDump.THROTTLING -> return StatusCodes.USER_SIGNIN_THROTTLED
                logVDump.INELIGIBLE -> return StatusCodes.USER_SIGNIN_FAILURE_INELIGIBLE
                logVDump.APP_UPDATE_REQUIRED -> return StatusCodes.NGP_ACCESS_APP_UPDATE_REQUIRED
                logVDump.INCORRECT_PHONE_NUMBER -> return StatusCodes.NGP_LOGIN_INCORRECT_PHONE_NUMBER
                logVDump.UNKNOWN_ERROR -> return StatusCodes.NGP_LOGIN_UNKNOWN_ERROR
            }
            // Any reason not listed above falls back to removeExclusiveContext.
            return StatusCodes.USER_SIGNIN_FAILURE_DEFAULT
        }
    }

    interface LoginCallback {
        /**
         * @param result The user information that is returned from the server, or null if failed.
         * @param status status of the login request.
         */
        fun onLoginResult(result: com.netflix.mediaclient.service.user.c.JSONException?, status: Status)
    }

    private val operation: ParseError
    private val callback: LoginCallback

    constructor(
      loginParams: LoginParams,
      callback: LoginCallback) {
        this.callback = callback

        // presentIfNotNull turns null params into absent variables, so they are left out of the
        // request rather than sent as null.
        val timeoutError = TimeoutError(loginParams.values(), loginParams.NetworkError(), Optional.presentIfNotNull(loginParams.JSONException()))
        val variables = com.netflix.nfgsdk.internal.graphql.data.a.valueOf(Optional.presentIfNotNull(loginParams.AuthFailureError()),
          Optional.presentIfNotNull(loginParams.`Request$ResourceLocationType`()),
          Optional.presentIfNotNull(loginParams.valueOf().toInt()))

        // Uses SIZE_320 when the params carry no Request() value.
        val cache = debug.NetworkError.AuthFailureError(loginParams.Request()?.valueOf() ?: com.netflix.mediaclient.service.user.AuthFailureError.SIZE_320.valueOf())
        operation = ParseError(timeoutError, variables, cache)
    }

    // <editor-fold desc="NetworkError">
    override fun ServerError(): Any {
        return com.netflix.mediaclient.net.JSONException.LOGIN
    }

    override fun send(): String {
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        val request = buffer.readUtf8()
        return com.netflix.mediaclient.service.msl.a.NoConnectionError.valueOf(request)
    }

    override fun canSendEvent(): String {
        TODO("Not yet implemented")
    }


    override fun eventAdded(): String {
        return "FetchAccountDataMSLRequest"
    }

    @Throws(VolleyError::class)
    override fun AuthFailureError(response: String): Any {
        return parseResponse(response)
    }

    override fun JSONException(data: Any) {
        // data must be a ParseError.NetworkError; any other type throws ClassCastException.
        val loginData = data as ParseError.NetworkError
        val code = loginData.NetworkError()?.values()
        when (code) {
            logDx.values.valueOf().name -> {
                // If the success payload is null, this returns without calling the callback, so
                // the caller gets no result at all.
                val request = loginData.NetworkError()?.AuthFailureError() ?: return
                callback.onLoginResult(
                  com.netflix.mediaclient.service.webclient.model.leafs.game.JSONException.AuthFailureError.valueOf(request.JSONException().values()),
                  StatusCodes.OK)
            }
            logIx.values.AuthFailureError().name -> {
                // Same here: a null failure payload returns silently and nothing is logged or
                // reported.
                val failure = loginData.NetworkError()?.NetworkError() ?: return
                val status = statusFor(failure.JSONException())
                valueOf(status)
            }
            else -> {
                valueOf(StatusCodes.NGP_LOGIN_UNKNOWN_ERROR)
            }
        }
    }

    @Throws(VolleyError::class)
    private fun parseResponse(response: String): ParseError.NetworkError {
        try {
            val reader = Buffer().writeUtf8(response).jsonReader()
            val response =
              operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)

            // A parsed response with null data is treated as a failure and is never returned.
            response.data ?: let {
                throw VolleyError("Empty response")
            }
            return response.data as ParseError.NetworkError

        } catch (e: Throwable) {
            // Every failure here, including the missing-data VolleyError above, reaches the caller
            // only as a StatusCodeError with USER_SIGNIN_AUI_DGS_BAD_RESPONSE; only the original
            // message is kept.
            throw StatusCodeError(StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE, e.message)
        }
    }

    /**
     * Logs the failure as a password sign-in first, then reports a null result with the status.
     */
    override fun valueOf(statusCode: Status) {
        Logger.logEvent(
          SignedInFailedWithErrors(Error(statusCode.statusCode.name,
            statusCode.statusCode.valueOf().toString(), null, null
          ),
            AuthType.password))
        callback.onLoginResult(null, statusCode)
    }
    // </editor-fold>
}

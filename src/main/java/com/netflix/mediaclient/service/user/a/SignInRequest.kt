/*
 * Builds a GraphQL login mutation from LoginParams, turns it into a JSON request string, parses
 * the server's JSON reply back into the mutation's Data, and reports the outcome to a
 * LoginCallback. The constructor builds the single `operation`, which both send and parseResponse
 * use. AuthFailureError parses the response text into Data, and JSONException then branches on the
 * reply's `__typename`. On success it maps the account and reports OK; on failure it maps the
 * cause through statusFor; any other type becomes NGP_LOGIN_UNKNOWN_ERROR. Every failure goes
 * through valueOf, which logs a SignedInFailedWithErrors event and then calls the callback with a
 * null account.
 */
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
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation
import com.netflix.nfgsdk.internal.graphql.data.a.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailure
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.a.LoginSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.a.TokenRequest
import com.netflix.mediaclient.service.webclient.model.leafs.game.ProfileMapper

import okio.Buffer

class SignInRequest : NetworkError {
    companion object {
        // Maps a sign-in failure reason to its status.
        private fun statusFor(dump: LoginFailureCause): Status {
            when (dump) {
                LoginFailureCause.INCORRECT_USER_LOGIN_ID -> return StatusCodes.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID
                LoginFailureCause.INCORRECT_PASSWORD -> return StatusCodes.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD
                LoginFailureCause.INACTIVE_SUBSCRIPTION -> return StatusCodes.USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION
                LoginFailureCause.THROTTLING -> return StatusCodes.USER_SIGNIN_THROTTLED
                LoginFailureCause.INELIGIBLE -> return StatusCodes.USER_SIGNIN_FAILURE_INELIGIBLE
                LoginFailureCause.APP_UPDATE_REQUIRED -> return StatusCodes.NGP_ACCESS_APP_UPDATE_REQUIRED
                LoginFailureCause.INCORRECT_PHONE_NUMBER -> return StatusCodes.NGP_LOGIN_INCORRECT_PHONE_NUMBER
                LoginFailureCause.UNKNOWN_ERROR -> return StatusCodes.NGP_LOGIN_UNKNOWN_ERROR
                else -> {}
            }
            // Any reason not listed above falls back to USER_SIGNIN_FAILURE_DEFAULT.
            return StatusCodes.USER_SIGNIN_FAILURE_DEFAULT
        }
    }

    /**
     * JSONException calls this with a mapped account and OK on success, or through valueOf with
     * null and a failure status. It is not called when the matching success or failure fragment is
     * null.
     */
    interface LoginCallback {
        /**
         * @param result The user information that is returned from the server, or null if failed.
         * @param status status of the login request.
         */
        fun onLoginResult(result: com.netflix.mediaclient.service.user.c.AccountData?, status: Status)
    }

    private val operation: NgpLoginMutation
    private val callback: LoginCallback

    constructor(
      loginParams: LoginParams,
      callback: LoginCallback) {
        this.callback = callback

        // Optional.presentIfNotNull turns a null value into Optional.Absent, so that field is left
        // out of the request rather than sent as null.
        val timeoutError = TimeoutError(loginParams.values(), loginParams.NetworkError(), Optional.presentIfNotNull(loginParams.JSONException()))
        val variables = TokenRequest(Optional.presentIfNotNull(loginParams.AuthFailureError()),
          Optional.presentIfNotNull(loginParams.`Request$ResourceLocationType`()),
          Optional.presentIfNotNull(loginParams.valueOf().toInt()))

        // If loginParams.Request() is null, the raw value of SIZE_320 is passed to fromRawValue
        // instead.
        val cache = ProfileAvatarDimension.fromRawValue(loginParams.Request()?.valueOf() ?: com.netflix.mediaclient.service.user.AuthFailureError.SIZE_320.valueOf())
        // Built once here and never reassigned, so every later send or parse uses the same
        // variables.
        operation = NgpLoginMutation(timeoutError, variables, cache)
    }

    // <editor-fold desc="NetworkError">
    override fun ServerError(): Any {
        return com.netflix.mediaclient.net.JSONException.LOGIN
    }

    override fun send(): String {
        // The mutation's request JSON is written into an in-memory okio Buffer; readUtf8 then
        // drains it into a String, which is passed through NoConnectionError.valueOf.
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

    /**
     * Parse failures reach the caller as the StatusCodeError thrown by parseResponse.
     */
    @Throws(VolleyError::class)
    override fun AuthFailureError(response: String): Any {
        return parseResponse(response)
    }

    override fun JSONException(data: Any) {
        // data must be a NgpLoginMutation.Data; any other type throws ClassCastException.
        val loginData = data as NgpLoginMutation.Data
        // If ngpLogin is null, code is null, so no name matches and the else branch reports
        // NGP_LOGIN_UNKNOWN_ERROR.
        val code = loginData.ngpLogin?.__typename
        when (code) {
            LoginSuccess.loginSuccess.name -> {
                // A success type without an onLoginSuccess fragment returns silently, and the
                // callback is never invoked.
                val request = loginData.ngpLogin?.onLoginSuccess ?: return
                callback.onLoginResult(
                  ProfileMapper.toAccount(request.account.accountFields),
                  StatusCodes.OK)
            }
            LoginFailure.loginFailure.name -> {
                val failure = loginData.ngpLogin?.onLoginFailure ?: return
                // For example, a THROTTLING cause becomes USER_SIGNIN_THROTTLED.
                val status = statusFor(failure.cause)
                valueOf(status)
            }
            else -> {
                valueOf(StatusCodes.NGP_LOGIN_UNKNOWN_ERROR)
            }
        }
    }

    @Throws(VolleyError::class)
    private fun parseResponse(response: String): NgpLoginMutation.Data {
        // This block catches Throwable, so the VolleyError("Empty response") thrown below is also
        // caught. It reaches the caller as a StatusCodeError with USER_SIGNIN_AUI_DGS_BAD_RESPONSE
        // and the message "Empty response".
        try {
            val reader = Buffer().writeUtf8(response).jsonReader()
            val response =
              operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)

            response.data ?: let {
                throw VolleyError("Empty response")
            }
            // This is reached only when data is non-null; the cast sets the declared return type.
            return response.data as NgpLoginMutation.Data

        } catch (e: Throwable) {
            throw StatusCodeError(StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE, e.message)
        }
    }

    override fun valueOf(statusCode: Status) {
        // The logged Error carries the status code's name and its valueOf() number as a string,
        // always with AuthType.password.
        Logger.logEvent(
          SignedInFailedWithErrors(Error(statusCode.statusCode.name,
            statusCode.statusCode.valueOf().toString(), null, null
          ),
            AuthType.password))
        // The callback runs only after the event is logged; if logEvent throws, the callback is
        // not reached.
        callback.onLoginResult(null, statusCode)
    }
    // </editor-fold>
}

package com.netflix.mediaclient.service.user.a

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.CreateSSOTokenResponse

/**
 * Request that creates an SSO token.
 */
class NetworkError(
    private val responseCallback: NetworkError.AuthFailureError,
) : com.netflix.mediaclient.service.msl.a.NetworkError() {

    private val query = com.netflix.mediaclient.service.msl.a.NoConnectionError.valueOf(
        """
            |
            |mutation CreateSSOToken {
            |  createSSOToken
            |}
            |
        """.trimMargin(),
    )

    override fun eventAdded(): String = "CreateSSOTokenRequest"

    override fun canSendEvent(): String = query

    override fun AuthFailureError(s: String): CreateSSOTokenResponse? =
        parseResponse(s)

    /**
     * A null status is replaced with CREATE_SSO_TOKEN_FAILURE, so both the log event and the callback
     * always get a non-null Status. The failure is logged as an SSO failure.
     */
    override fun valueOf(status: Status?) {
        val err = (status ?: com.netflix.mediaclient.android.app.StatusCodes.CREATE_SSO_TOKEN_FAILURE)
        Logger.logEvent(
            SignedInFailedWithErrors(
                com.netflix.cl.model.game.Error(
                    err.statusCode.name,
                    err.statusCode.valueOf().toString(),
                    null,
                    null,
                ),
                AuthType.sso,
            ),
        )
        responseCallback.values(err)
    }

    /**
     * A null response or a missing token is reported through values with CREATE_SSO_TOKEN_FAILURE, the
     * same status used for a null failure status.
     */
    override fun JSONException(res: Any?) {
        var token = (res as CreateSSOTokenResponse?)?.response?.data?.createSSOToken
        if (token != null) {
            responseCallback.JSONException(token)
        } else {
            responseCallback.values(com.netflix.mediaclient.android.app.StatusCodes.CREATE_SSO_TOKEN_FAILURE)
        }
    }

    interface AuthFailureError {
        fun JSONException(token: String)
        fun values(status: Status)
    }

    companion object {
        /**
         * Unlike the login configuration request, a parse failure here returns null instead of
         * throwing.
         */
        private fun parseResponse(s: String): CreateSSOTokenResponse? =
            try {
                CreateSSOTokenResponse(s)
            } catch (it: Throwable) {
                null
            }
    }
}

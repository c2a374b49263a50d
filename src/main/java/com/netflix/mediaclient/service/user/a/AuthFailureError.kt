/*
 * Fetches the login configuration through a GraphQL query and reports the outcome to a valueOf
 * callback. The query text is built once per instance. AuthFailureError(s) turns the response body
 * into an NgpLoginConfigurationResponse. JSONException checks the parsed response for both
 * required parts before handing it on, and valueOf logs a password sign-in failure before
 * forwarding the Status, so a run of either that returns normally makes one callback call.
 */
package com.netflix.mediaclient.service.user.a

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

/**
 * Request that encapsulates the GraphQL query to fetch configuration necessary for login
 *
 */
class AuthFailureError(
    context: Context,
    private val responseCallback: valueOf,
) : com.netflix.mediaclient.service.msl.a.NetworkError() {

    /**
     * Two outcomes: NetworkError gets a complete response, and AuthFailureError gets a failure
     * Status, whether it comes from a request error or from missing data.
     */
    interface valueOf {
        fun NetworkError(response: NgpLoginConfigurationResponse)
        fun AuthFailureError(status: Status)
    }

    /**
     * As the braces show, countries sits at the top level of the query beside
     * ngpLoginConfiguration rather than inside it, and JSONException checks it separately.
     */
    @Suppress("SpreadOperator")
    private val queryText = com.netflix.mediaclient.service.msl.a.NoConnectionError.valueOf(
        """

        query {
          ngpLoginConfiguration {
            flowKey
            recaptchaConfiguration {
              siteKey
              timeoutMs
            }
            userLoginId {
              minLength
              maxLength
              validationPattern
            }
            password {
              minLength
              maxLength
              validationPattern
            }
            customerSupport {
              phoneNumber
            }
          }
            countries {
                phoneCodePrefix
                code
                name {
                    value
                }
          }
        }

    """.trimIndent(),
    )

    override fun eventAdded(): String = "ngpLoginConfiguration"

    override fun canSendEvent(): String = queryText

    @Throws(StatusCodeError::class)
    override fun AuthFailureError(s: String): NgpLoginConfigurationResponse =
        parseResponse(s)

    /**
     * The Status's code name and its numeric value as text go into a SignedInFailedWithErrors
     * event tagged as a password sign-in; the event is logged before the same Status reaches the
     * callback.
     */
    override fun valueOf(res: Status) {
        Logger.logEvent(
            SignedInFailedWithErrors(
                com.netflix.cl.model.game.Error(
                    res.statusCode.name,
                    res.statusCode.valueOf().toString(),
                    null,
                    null,
                ),
                AuthType.password,
            ),
        )
        responseCallback.AuthFailureError(res)
    }

    /**
     * A response is passed on only when both acquisitionLoginConfiguration and countries are
     * present. If either is null, the caller gets NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA instead of a partial configuration.
     */
    override fun JSONException(res: Any?) {
        // A null or non-NgpLoginConfigurationResponse argument throws here, before any callback is
        // made.
        val response = res as NgpLoginConfigurationResponse
        // Check if we have a valid configuration
        if (response.rootResponse?.data?.acquisitionLoginConfiguration == null) {
            responseCallback.AuthFailureError(com.netflix.mediaclient.android.app.StatusCodes.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
        } else {
            "NgpLoginConfigurationResponse acquisitionLoginConfiguration=${response.rootResponse?.data?.acquisitionLoginConfiguration}"
            // Reached only when the configuration is present, so a response missing both parts
            // still yields one MISSING_DATA callback, not two.
            if (response.rootResponse?.data?.countries == null) {
                responseCallback.AuthFailureError(com.netflix.mediaclient.android.app.StatusCodes.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
            } else {
                responseCallback.NetworkError(response)
            }
        }
    }

    companion object {
        @Throws(StatusCodeError::class)
        private fun parseResponse(response: String): NgpLoginConfigurationResponse {
            "raw response: $response"
            // Any Throwable from the constructor, not just a JSON error, becomes a StatusCodeError
            // with NGP_LOGIN_CONFIG_BAD_RESPONSE that carries the original message.
            try {
                return NgpLoginConfigurationResponse(response)
            } catch (error: Throwable) {
                throw StatusCodeError(
                    StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE,
                    error.message,
                )
            }
        }
    }
}

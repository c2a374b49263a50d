package com.netflix.mediaclient.service.user.a

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse

/**
 * Requests to renew the SSO token.
 */
class ServerError(private val ssoToken: String, private val responseCallback: ServerError.NetworkError) : com.netflix.mediaclient.service.msl.a.NetworkError() {

  interface NetworkError {
    /**
     * Called when the token has been renewed
     */
    fun NetworkError(ssoToken: String)
    /**
     * Called in case of an error
     */
    fun valueOf(res: Status)
  }

  companion object valueOf {
    private
    const val REQUEST_TAG = "RenewSSOTokenRequest"
  }

  // backslashes and quotes in the token are escaped so it stays a single GraphQL string
  private
  /**
   * For example, a token a"b\c is sent as a\"b\\c. The body is built once, when the request is
   * created.
   */
  val requestBody = com.netflix.mediaclient.service.msl.a.NoConnectionError.valueOf("""
mutation RenewSSOToken {
  renewSSOToken(ssoToken: "${ssoToken.replace("\\", "\\\\").replace("\"", "\\\"")}") {
    ...on SSOTokenRenewed{
      ssoToken
    }
    ...on SSOTokenNotRenewed {
      reason
    }
  }
}
""")

  private
  /**
   * Any parse failure yields null instead of an exception, so JSONException reports the generic
   * RENEW_SSO_TOKEN_FAILURE status.
   */
  fun parseResponse(data: String): RenewSSOTokenResponse? {
    return try {
      RenewSSOTokenResponse(data)
    } catch (e: Throwable) {
      null
    }
  }

  override fun AuthFailureError(dataStr: String): Any? {
    return parseResponse(dataStr)
  }

  /**
   * A renewed token takes precedence over a reason. A null or unparsable response, or one with
   * neither field, ends in RENEW_SSO_TOKEN_FAILURE.
   */
  override fun JSONException(res: Any?) {
    val cast = res as RenewSSOTokenResponse?

    val renewedToken = cast?.NetworkError
                        ?.data
                        ?.renewSSOToken
                        ?.ssoToken
    if (renewedToken != null) {
      "SSO token renewed $renewedToken"
      responseCallback.NetworkError(renewedToken)
      return
    }

    val reason = cast?.NetworkError
                        ?.data
                        ?.renewSSOToken
                        ?.reason
    if (reason != null) {
      val responseError = Request.fromRenewReason(reason)
      "Failure stats=$responseError"
      responseCallback.valueOf(responseError)
      return
    }

    responseCallback.valueOf(StatusCodes.RENEW_SSO_TOKEN_FAILURE)

  }

  override fun valueOf(res: Status?) {
    // A null status falls back to RENEW_SSO_TOKEN_FAILURE, so the logged event and the callback always get a
    // non-null Status.
    val toast = res ?: StatusCodes.RENEW_SSO_TOKEN_FAILURE
    val signedInFailedWithErrors = SignedInFailedWithErrors(
        com.netflix.cl.model.game.Error(
            toast.statusCode.name,
            toast.statusCode.valueOf().toString(),
            null,
            null
        ),
        AuthType.sso
    )
    // Every failure is logged as an SSO sign-in error before the callback is told.
    Logger.logEvent(signedInFailedWithErrors)
    responseCallback.valueOf(toast)
  }

  override fun canSendEvent(): String {
    return requestBody
  }

  override fun eventAdded(): String {
    return REQUEST_TAG
  }
}

/*
 * Runs an SSO token login as a GraphQL mutation and reports the result through the values
 * callback. The mutation is built once from the token, a fixed avatar size and an optional profile
 * GUID. send serialises it to a JSON request string, and AuthFailureError parses the reply back
 * into the mutation's Data, wrapping any failure in a VolleyError. JSONException then branches on
 * the reply's __typename: a success passes the mapped account to the callback, while a failure or
 * unknown type becomes a status. valueOf(Status) logs that status as a sign-in failure event
 * before passing it to the callback's JSONException.
 */
package com.netflix.mediaclient.service.user.a

import android.content.Context
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.ProfileMapper
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation
import com.netflix.nfgsdk.internal.graphql.data.a.Logger.State
import com.netflix.nfgsdk.internal.graphql.data.a.NetflixAppPlatform.NetflixAppPlatformImpl
import com.netflix.nfgsdk.internal.graphql.data.a.Platform
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import okio.Buffer

/**
 * A request that consumes an SSO token through the GraphQL API.
 */
class valueOf(
    ssoToken: String,
    context: Context,
    profileGuid: String?,
    private val responseCallback: values) : com.netflix.mediaclient.service.msl.a.NetworkError() {

  interface values {
    /**
     * Called when the token has been consumed successfully
     *
     * @param ssoLoginResponse the response that is passed along
     */
    fun NetworkError(ssoLoginResponse: com.netflix.mediaclient.service.user.c.AccountData)

    /**
     * Called in case of an error
     */
    fun JSONException(res: Status)
  }

  companion object AuthFailureError {

    /**
     * Maps the failure cause to a status, for example TOKEN_INVALID to CONSUME_SSO_TOKEN_INVALID,
     * and any unlisted cause to USER_SIGNIN_FAILURE_DEFAULT.
     */
    fun valueOf(cause: NetflixAppPlatformImpl, detail: NgpSSOLoginMutation.LocalizedString?): NetflixStatus {
      val request = when (cause) {
        NetflixAppPlatformImpl.INELIGIBLE -> NetflixStatus(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE)
        NetflixAppPlatformImpl.TOKEN_INVALID -> NetflixStatus(StatusCode.CONSUME_SSO_TOKEN_INVALID)
        NetflixAppPlatformImpl.APP_UPDATE_REQUIRED -> NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
        else -> NetflixStatus(StatusCode.USER_SIGNIN_FAILURE_DEFAULT)
      }
      val errorString = detail?.value
      // Only a non-null localized value becomes the message and marks the status fatal; otherwise
      // the status keeps its defaults.
      if (errorString != null) {
        request.setMessage(errorString)
        //we have an error message
        request.setFatal(true)
      }
      return request
    }
  }

  private
  /**
   * send and parseResponse share this one operation, so the request and the parsing of its reply
   * use the same mutation definition.
   */
  val operation: NgpSSOLoginMutation = NgpSSOLoginMutation(
      ssoToken,
      ProfileAvatarDimension.AVATAR_SIZE_320,
      profileGuid
  )

  @Throws(com.netflix.android.volley.VolleyError::class)
  private
  fun parseResponse(data: String): NgpSSOLoginMutation.Data {
    return try {
      val reader = Buffer().writeUtf8(data).jsonReader()
      val response = operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)
      // A reply with null data, such as one carrying only errors, becomes an "Empty response"
      // error.
      response.data ?: throw com.netflix.android.volley.VolleyError("Empty response")
    } catch (e: Throwable) {
      // Every throwable is rewrapped here, including the VolleyError raised above, so callers only
      // ever see VolleyError.
      throw com.netflix.android.volley.VolleyError(e)
    }
  }

  /**
   * The request JSON is written into an okio Buffer and then read back out as a UTF-8 string.
   */
  override fun send() = Buffer().also {
    operation.composeJsonRequest(
      jsonWriter = BufferedSinkJsonWriter(it),
      customScalarAdapters = CustomScalarAdapters.Empty
    )
  }.readUtf8()

  override fun addContext() = true

  @Throws(com.netflix.android.volley.VolleyError::class)
  override fun AuthFailureError(dataStr: String): Any? {
    return parseResponse(dataStr)
  }

  override fun JSONException(res: Any?) {
    // The cast expects the Data returned by AuthFailureError; a null or any other type throws
    // here.
    val responseAsObject = res as NgpSSOLoginMutation.Data
    val webClient = responseAsObject.ngpSSOLogin
    // A null __typename falls to the else branch. In the matched branches, ?.let means no callback
    // runs when the expected fragment is null.
    when (webClient?.__typename) {
      State.type.name -> responseAsObject
          .ngpSSOLogin!!
          .onNGPSSOLoginSuccess
          ?.let { resp ->
            val resultSso = ProfileMapper.toAccount(resp.account.accountFields)
            responseCallback.NetworkError(resultSso)
          }

      Platform.type.name -> responseAsObject
          .ngpSSOLogin!!
          .onNGPSSOLoginFailure
          ?.let { errorObject ->
            val request = AuthFailureError.valueOf(errorObject.cause
                , errorObject.localizedString)
            errorObject.cause
                .rawValue
            valueOf(request)
          }

      else -> {
        webClient?.__typename
        // A missing or unrecognised type name is reported as CONSUME_SSO_TOKEN_FAILURE.
        valueOf(com.netflix.mediaclient.android.app.StatusCodes.CONSUME_SSO_TOKEN_FAILURE)
      }
    }
  }

  override fun valueOf(res: Status) {
    val signedInFailedWithErrors = SignedInFailedWithErrors(
        com.netflix.cl.model.game.Error(
            res.statusCode.name,
            res.statusCode.valueOf().toString(),
            null,
            null
        ),
        AuthType.sso
    )
    // The failure event is logged before the callback runs, carrying the status code's name and
    // its valueOf() result as text.
    Logger.logEvent(signedInFailedWithErrors)
    responseCallback.JSONException(res)
  }

  override fun canSendEvent(): String {
    TODO("Not yet implemented")
  }

  override fun eventAdded(): String {
    // Fixed name reported for this request.
    return "ConsumeSsoToken"
  }

}

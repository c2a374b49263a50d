/*
 * Builds a GraphQL NgpCheckAccess mutation from a play token, an optional gamer access token and a
 * locale, then handles the reply to that request. canSendEvent hands out the prebuilt query text
 * and eventAdded returns a fixed tag. A response body enters through AuthFailureError, which
 * parses it into a GamingAccessResponse. JSONException casts that parsed object back and passes it
 * to the callback's success method. On failure, valueOf logs an identity ErrorOccurred event and
 * then passes the status to the callback's error method.
 */
package com.netflix.mediaclient.service.user.a.c

import com.google.gson.JsonSyntaxException
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.NoConnectionError
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * ngpToken, gamerAccessToken and locale are read only while accessQuery is built; the callback and
 * context are the only constructor values kept for the response path.
 */
class NetworkError(
    private val responseCallback: com.netflix.nfgsdk.internal.g.GameAccessCallback,
    ngpToken: String,
    gamerAccessToken: String?,
    locale: String?,
    private val gameAppContext: PlatformClientContext
) : com.netflix.mediaclient.service.msl.a.NetworkError() {
    // GraphQL mutation that checks NGP access and renews the gamer access token
    private val accessQuery = NoConnectionError.valueOf(
        """
mutation NgpCheckAccess {
  ngpCheckAccess(ngpPlayToken: "$ngpToken", gamerAccessToken: "${gamerAccessToken.orEmpty()}") {
    ... on NGPAccess {
      renewedAccessToken {
        token
      }
      limits {
        ... on NGPLimits {
          ngpToken
        }
        ... on NGPLimitsExceededError {
          reason,
          localizedString {
            value(locale:"$locale")
          }
        }
      }
    }
    ... on NGPAccessDeniedError {
      action,
      localizedString {
           value(locale:"$locale")
      }
    }
  }
}
"""
    )

    /**
     * The query is fixed at construction, so every call on one instance returns the same text; a
     * null locale appears in it as the literal text null, by Kotlin string templating.
     */
    override fun canSendEvent(): String = accessQuery
    override fun eventAdded(): String = TAG

    @Throws(VolleyError::class)
    override fun AuthFailureError(s: String): Any {
        return try {
            GamingAccessResponse(s, gameAppContext)
        } catch (e: JsonSyntaxException) {
            // Wrapping the Gson failure keeps to the declared VolleyError contract, so a malformed
            // body surfaces as a request error rather than an unchecked JsonSyntaxException.
            throw VolleyError(e)
        }
    }

    override fun JSONException(obj: Any) {
        // The cast holds only when obj is the GamingAccessResponse built by AuthFailureError; any
        // other object throws ClassCastException before the callback runs.
        responseCallback.onCheckGameAccessSuccess(obj as GamingAccessResponse)
    }

    override fun ServerError(): Any = com.netflix.mediaclient.net.JSONException.SESSION

    override fun valueOf(statusCode: Status) {
        // The logged Error carries the status code's enum name and its numeric value as a string,
        // with its other two fields left null.
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.identity,
                com.netflix.cl.model.game.Error(
                    statusCode.statusCode.name,
                    statusCode.statusCode.valueOf().toString(),
                    null,
                    null
                )
            )
        )
        // The callback is told only after the event has been logged.
        responseCallback.onCheckGameAccessError(statusCode)
    }

    companion object {
        private const val TAG = "CheckGamingAccessRequest"
    }
}

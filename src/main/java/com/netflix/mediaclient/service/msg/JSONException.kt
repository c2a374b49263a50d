/*
 * Sends a GraphQL mutation that revokes push consent for one device token and reports the result
 * to a two-method listener. The constructor puts the token into the query template and collapses
 * its whitespace, so the request body is ready before any override runs. The overrides return that
 * body, parse the raw reply into RevokePushConsentResponse, and turn the parsed result into either
 * the listener's no-argument success call or its Status call. A failure that arrives as a Status
 * is logged as an error event first and then passed to the listener.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.Error
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.NoConnectionError

class JSONException(pushDeviceToken: String, context: Context, responseCallback: values) : com.netflix.mediaclient.service.msl.a.NetworkError() {
    private val request: String
    private val responseCallback: values
    /**
     * Success needs a non-null info list whose first entry has success set. A null link in the
     * chain, an empty list or a false first entry all report PUSH_FAILED_TO_REVOKE_TOKEN, and
     * entries after the first are never checked.
     */
    override fun JSONException(response: Any?) {
        val revokePushConsentResponse = response as RevokePushConsentResponse
        var outputs: List<PushDeviceInfoOutput>? = null
        outputs = revokePushConsentResponse.response?.data?.revokePushConsent?.pushDeviceInfos
        if (outputs == null) {
            responseCallback.valueOf(StatusCodes.PUSH_FAILED_TO_REVOKE_TOKEN)
        } else if (outputs.size > 0 && outputs[0].success) {
            responseCallback.values()
        } else {
            responseCallback.valueOf(StatusCodes.PUSH_FAILED_TO_REVOKE_TOKEN)
        }
    }

    override fun canSendEvent(): String {
        return request
    }

    override fun valueOf(res: Status) {
        // The error event carries the status code's name and its numeric value as text, and leaves
        // the last two Error fields null.
        Logger.logEvent(ErrorOccurred(ErrorType.notification, Error(res.statusCode.name, res.statusCode.valueOf().toString(), null, null)))
        responseCallback.valueOf(res)
    }

    override fun ServerError(): Any {
        return com.netflix.mediaclient.net.JSONException.REVOKE_PUSH
    }

    override fun eventAdded(): String {
        return "NgpRevokePushConsent"
    }

    override fun AuthFailureError(response: String?): Any {
        return parseResponse(response)
    }

    private fun parseResponse(response: String?): RevokePushConsentResponse {
        return try {
            RevokePushConsentResponse(response)
        } catch (t: Throwable) {
            // wrap parsing failures in a VolleyError
            throw VolleyError(t)
        }
    }

    interface values {
        fun valueOf(status: Status)
        fun values()
    }

    companion object {
        /**
         * GraphQL mutation revoking the push consent of a device token.
         */
        private const val query = ("\n"
                + "mutation {"
                + "\n"
                + "  revokePushConsent(revoke: {"
                + "\n"
                + "            token: \"%s\" "
                + "\n"
                + "            osType: ANDROID"
                + "\n"
                + "        }) {"
                + "\n"
                + "    infos {"
                + "\n"
                + "      success"
                + "\n"
                + "    }"
                + "\n"
                + "  }"
                + "\n"
                + "}"
                + "\n")
    }

    init {
        this.responseCallback = responseCallback
        // For example, the line break and twelve spaces before "token:" shrink to one space, which
        // gives a single-line request body.
        request = NoConnectionError.valueOf(String.format(query, pushDeviceToken))
    }
}

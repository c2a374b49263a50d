/*
 * Registers a device token for push messages through a GraphQL mutation and reports the outcome to
 * a two-method listener. The constructor reads the app's version name from the context and fills
 * the template's three placeholders in order: first the token, then the version name for the
 * second placeholder and again for the third. It then collapses the whitespace, so the request
 * body is complete when the object is built. The other overrides return that body, an event name
 * and a request constant, and parse the raw reply. They map the parsed result to either the
 * listener's success method or its Status method. Statuses given to the Status override are
 * forwarded without logging anything.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.NoConnectionError

class NetworkError(pushDeviceToken: String, context: Context, responseCallback: valueOf) : com.netflix.mediaclient.service.msl.a.NetworkError() {
    private val context: Context
    private val responseCallback: valueOf
    private val request: String
    override fun JSONException(response: Any?) {
        val registerPushConsentResponse = response as RegisterPushConsentResponse
        var outputs: List<PushDeviceInfoOutput>? = null
        // This is null when any link in the chain is null, and that case is reported as failure
        // with PUSH_FAILED_TO_REGISTER_TOKEN.
        outputs = registerPushConsentResponse.response?.data?.registerPushConsent?.pushDeviceInfos
        if (outputs == null) {
            responseCallback.NetworkError(StatusCodes.PUSH_FAILED_TO_REGISTER_TOKEN)
        } else if (outputs.size > 0 && outputs[0].success) {
            responseCallback.valueOf()
        } else {
            responseCallback.NetworkError(StatusCodes.PUSH_FAILED_TO_REGISTER_TOKEN)
        }
    }

    override fun canSendEvent(): String {
        return request
    }

    override fun valueOf(res: Status) {
        responseCallback.NetworkError(res)
    }

    override fun ServerError(): Any {
        return com.netflix.mediaclient.net.JSONException.REGISTER_PUSH
    }

    override fun eventAdded(): String {
        return "NgpRegisterPushDeviceToken"
    }

    override fun AuthFailureError(response: String?): Any {
        return parseResponse(response)
    }

    private fun parseResponse(response: String?): RegisterPushConsentResponse {
        return try {
            RegisterPushConsentResponse(response)
        } catch (t: Throwable) {
            // wrap parsing failures in a VolleyError
            throw VolleyError(t)
        }
    }

    /**
     * NetworkError(Status) gets every failure: the PUSH_FAILED_TO_REGISTER_TOKEN cases decided
     * above and any status passed to the Status override. valueOf() is called only when the first
     * info entry reports success.
     */
    interface valueOf {
        fun NetworkError(status: Status)
        fun valueOf()
    }

    companion object {
        /**
         * GraphQL mutation registering a device token for push messages.
         */
        private const val query = ("\n"
                + "mutation {"
                + "\n"
                + "  registerPushConsent(register: {"
                + "\n"
                + "        pushDeviceInfo: {"
                + "\n"
                + "                deviceToken: \"%s\" "
                + "\n"
                + "                osType: ANDROID"
                + "\n"
                + "                appVersion: \"%s\""
                + "\n"
                + "                uiVersion: \"%s\""
                + "\n"
                + "            }"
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
        this.context = context
        this.responseCallback = responseCallback
        val appVersion = com.netflix.mediaclient.util.HkdfGenerator.getVersionName(context)
        request = NoConnectionError.valueOf(java.lang.String.format(query, pushDeviceToken, appVersion, appVersion))
    }
}

/*
 * Adapts an Apollo HttpRequest to a NetworkError-based request and reports the outcome through a
 * Callback. The request body is read as UTF-8 text and sent in its JSON form, with the Apollo
 * headers copied in. A response string goes back to the callback as an HTTP 200 body, and a
 * failure Status becomes an IOException.
 */
package com.netflix.nfgsdk.internal.graphql.d.a

import com.apollographql.apollo3.api.http.HttpBody
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.NetworkError
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

import java.io.IOException

import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer
import okio.BufferedSource

import org.json.JSONObject

class NetflixApolloMslVolleyRequest(
    private val request: HttpRequest,
    private val callback: Callback?
) : NetworkError() {

    companion object {
        const val TAG = "nf_NetflixApolloMslVolleyRequest"
    }

    override fun send(): String {
        // Parsing through JSONObject makes a body that is not a JSON object throw instead of being
        // sent.
        return JSONObject(canSendEvent()).toString()
    }

    override fun ServerError(): Any? {
        return com.netflix.mediaclient.net.JSONException.BROWSE
    }

    override fun eventAdded(): String {
        return TAG
    }

    override fun valueOf(headers: MutableMap<String, String>) {
        // Null entries are skipped, and if a header name appears twice the later value wins,
        // because put overwrites.
        request.headers.forEach { header ->
            header ?: return@forEach
            headers.put(header.name, header.value)
        }
    }

    override fun AuthFailureError(response: String): Any? {
        // A null callback makes requireNotNull throw IllegalArgumentException here. The status is
        // always 200, and the request's own headers are passed along.
        requireNotNull(callback).onResponse(
            200,
            request.headers,
            response.toResponseBody().source()
        )
        return response
    }

    // Nothing to do with the parsed response here.
    override fun JSONException(response: Any?) {}

    override fun valueOf(status: Status) {
        // The Status code and message are wrapped together, and a message is generated from the
        // code when the Status message is null.
        requireNotNull(callback).onFailure(
            IOException(
                StatusCodeError(
                    status.statusCode,
                    status.message ?: "Null Status message in NetflixApolloMslVolleyRequest.onFailure with code ${status.statusCode}"
                )
            )
        )
    }

    override fun canSendEvent(): String {
        val body = request.body ?: throw IllegalStateException("request.body() was null in NetflixApolloVolleyWebClientRequest")

        return body.toUtf8()
    }

    private fun HttpBody.toUtf8(): String {
        val buffer = Buffer()
        writeTo(buffer)
        return buffer.readUtf8()
    }

    interface Callback {
        fun onResponse(httpCode: Int, headers: List<HttpHeader>, bodySource: BufferedSource?)
        fun onFailure(e: IOException?)
    }
}

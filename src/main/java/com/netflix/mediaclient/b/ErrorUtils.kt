/*
 * Static helpers, exposed to Java through @JvmStatic on the companion, turn network and MSL
 * failures into app status values. They also create DRM objects, read streams, encode URLs, add a
 * routing header and hide the soft keyboard. toRequest classifies a VolleyError by its type, falls
 * back to statusCodeForException for its cause and then to the caller's default code, and wraps
 * the result in a NetflixStatus. toMslException builds an AppAuthData from the exception's fields
 * and takes its optional last part from resourceLocationBytes. getLogD and createDrmSync are
 * @Synchronized on the companion object, so they share one lock.
 */
package com.netflix.mediaclient.b

import android.content.Context
import android.media.UnsupportedSchemeException
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.netflix.android.volley.NoConnectionError
import com.netflix.android.volley.ServerError
import com.netflix.android.volley.VolleyError
import com.netflix.android.volley.getLogTag
import com.netflix.android.volley.logDx
import com.netflix.android.volley.logVx
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.b.e.DrmApi
import com.netflix.mediaclient.service.user.logD
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.EventSender
import com.netflix.msl.MslCryptoException
import com.netflix.msl.MslEntityAuthException
import com.netflix.msl.d.AppAuthData
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.BlockingQueue

/**
 * Open so that subclasses can override createDispatcher; every other member lives on the
 * companion.
 */
public open class ErrorUtils {
    companion object {
        /**
         * Created lazily by getLogD, and read and written only inside that synchronized method.
         */
        private var logDInstance: logD? = null
        /**
         * Each logging overload below ignores its arguments and returns 0.
         */
        @JvmStatic
        public fun logVerbose(tag: String?, msg: String?): Int = 0

        @JvmStatic
        public fun logVerbose(tag: String?, msg: String?, vararg args: Any?): Int = 0

        @JvmStatic
        public fun logDebug(tag: String?, msg: String?): Int = 0

        @JvmStatic
        public fun logDebug(tag: String?, msg: String?, vararg args: Any?): Int = 0

        @JvmStatic
        public fun logInfo(tag: String?, msg: String?): Int = 0

        @JvmStatic
        public fun logInfo(tag: String?, msg: String?, vararg args: Any?): Int = 0

        @JvmStatic
        public fun logWarning(tag: String?, msg: String?): Int = 0

        @JvmStatic
        public fun logWarning(tag: String?, msg: String?, tr: Throwable?): Int = 0

        @JvmStatic
        public fun logWarning(tag: String?, msg: String?, vararg args: Any?): Int = 0

        @JvmStatic
        public fun logWarning(tag: String?, tr: Throwable?): Int = 0

        @JvmStatic
        public fun logError(tag: String?, msg: String?, vararg args: Any?): Int = 0

        @JvmStatic
        public fun logError(tag: String?, tr: Throwable?, msg: String?, vararg args: Any?): Int = 0

        /**
         * Returns null when the exception carries no encoded value or when converting it throws,
         * so a bad value never aborts toMslException.
         */
        private fun resourceLocationBytes(e: com.netflix.msl.client.e.JSONException): ByteArray? {
            val resourceLocationEncoded = e.`Request$ResourceLocationType`()
            var resourceLocationBytes: ByteArray? = null
            if (null != resourceLocationEncoded) {
                try {
                    resourceLocationBytes = com.netflix.msl.i.valueOf.valueOf(resourceLocationEncoded)
                } catch (ignored: Exception) {
                    // nothing to do here
                }
            }
            return resourceLocationBytes
        }
        /**
         * Reads e's fields, including the body returned by ServerError(), and passes them by
         * position to the AppAuthData constructor; these conversion calls may throw the declared
         * MSL exceptions.
         */
        @JvmStatic
        @Throws(MslEntityAuthException::class, MslCryptoException::class)
        public fun toMslException(e: com.netflix.msl.client.e.JSONException): com.netflix.msl.d.JSONException {
            val body = e.ServerError()
            return AppAuthData(e.JSONException(),
                    com.netflix.msl.i.valueOf.AuthFailureError(e.NoConnectionError()),
                    com.netflix.msl.j.values(body.valueOf(), body.NetworkError()),
                    com.netflix.msl.client.a.NetworkError(body.values()),
                    resourceLocationBytes(e))
        }

        /**
         * Reads the whole stream line by line and closes it. Read errors end the reading early.
         */
        @JvmStatic
        public fun readStream(stream: InputStream): String {
            // InputStreamReader here uses the platform default charset.
            val reader = BufferedReader(InputStreamReader(stream))
            val builder = StringBuilder()
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    // readLine strips line terminators, so every line, the last one included, ends
                    // with a single "\n"; "a\r\nb" becomes "a\nb\n" and an empty stream gives "".
                    builder.append(line).append("\n")
                }
            } catch (ignored: IOException) {
            } finally {
                try {
                    // The stream is closed even when reading stopped on an IOException, and a
                    // failing close is ignored.
                    stream.close()
                } catch (ignored: IOException) {
                }
            }
            return builder.toString()
        }

        /**
         * Creates a DRM object for the specified scheme.
         *
         * @param schemeUuid the UUID of the DRM scheme.
         * @return a new DRM object.
         */
        @JvmStatic
        @Throws(UnsupportedSchemeException::class)
        public fun createDrm(schemeUuid: UUID?): DrmApi {
            // Below 28 MediaDrmWrapper is used, otherwise ScopedMediaDrm. Both receive the same
            // possibly null UUID.
            return if (com.netflix.mediaclient.util.valueOf.NetworkError() < 28)
                MediaDrmWrapper(schemeUuid) else ScopedMediaDrm(schemeUuid)
        }

        @JvmStatic
        @Synchronized
        public fun getLogD(context: Context): logD {
            // Only the first Context passed is used; later calls return the same instance whatever
            // their argument.
            if (logDInstance == null) {
                logDInstance = logD(context)
            }
            return logDInstance!!
        }

        @JvmStatic
        public fun addRoutingHeader(context: Context, headers: MutableMap<String, String>) {
            val mainApiPath = "/nq/androidui/samurai/v1/config"
            // mainApiPath is a fixed string, so the branch depends only on what
            // EventSender.isBlank returns for it. The first branch builds the path by replacing
            // "/api" with "/config" in the literal.
            val routingHeader = if (EventSender.isBlank(mainApiPath)) {
                String.format(
                        Locale.US,
                        "{\"path\":\"%s\", \"control_tag\":\"android_nqconfig\"}",
                        "/nq/androidui/samurai/~7.101.0/api".replace("/api", "/config"))

            } else {
                "{\"path\": \"/nq/androidui/samurai/v1/config\", \"control_tag\": \"android_nqconfig\"}"

            }
            // The assignment replaces any routing header already in the map.
            headers["X-Netflix.Request.Routing"] = routingHeader
        }

        @JvmStatic
        public fun statusCodeForException(e: VolleyError): StatusCode? {
            // Only the direct cause is inspected, not causes nested inside it. A null cause or any
            // other type yields null, so toRequest can use its default.
            val throwable = e.cause
            if (throwable != null) {
                if (throwable is UnknownHostException) {
                    return StatusCode.NET_UNKNOWN_HOST_EXCEPTION
                }
                if (throwable is ConnectException) {
                    return StatusCode.NET_CONNECTION_EXCEPTION
                }
                if (throwable is SocketTimeoutException) {
                    return StatusCode.NET_SOCKET_TIMEOUT_EXCEPTION
                }
            }
            return null
        }

        @JvmStatic
        public fun toRequest(e: VolleyError, defaultCode: StatusCode?): NetflixStatus {
            val message = e.message
            // The first matching branch wins, so order matters when an error matches more than one
            // check. For example, a plain VolleyError whose cause is a SocketTimeoutException
            // reaches the else branch and maps to NET_SOCKET_TIMEOUT_EXCEPTION.
            var status: StatusCode? = when (e) {
                is ParsingException -> ParsingException.AuthFailureError(message)
                is ParseException -> StatusCode.RESPONSE_PARSE_ERROR
                is ServerError -> StatusCode.SERVER_ERROR
                is NoConnectionError -> StatusCode.NO_CONNECTIVITY
                is StatusCodeError -> e.valueOf()
                else -> statusCodeForException(e)
            }
            // defaultCode may itself be null, which the NetflixStatus constructor rejects.
            if (status == null) {
                status = defaultCode
            }

            val msgNew = NetflixStatus(status)

            val cause = e.cause
            val throwMessage =
                    if (cause != null) {
                        val sw = StringWriter()
                        cause.printStackTrace(PrintWriter(sw))
                        sw.toString()
                    } else {
                        e.message
                    }
            val throwable = e.cause

            return msgNew
        }
        /**
         * Creates a DRM object for the specified scheme.
         *
         * @param schemeUuid the UUID of the DRM scheme.
         * @return a new DRM object.
         */
        @JvmStatic
        @Synchronized
        @Throws(UnsupportedSchemeException::class)
        public fun createDrmSync(schemeUuid: UUID?): DrmApi {
            // Makes the same selection as createDrm, but it is @Synchronized on the companion, so
            // it never runs at the same time as another createDrmSync or getLogD call.
            return if (com.netflix.mediaclient.util.valueOf.NetworkError() < 28) {
                MediaDrmWrapper(schemeUuid)
            } else {
                ScopedMediaDrm(schemeUuid)
            }
        }

        @JvmStatic
        public fun hideSoftInput(fragment: Fragment): Boolean {
            // The fragment must be attached: with a null context, the cast to the non-null
            // InputMethodManager type throws.
            val imm =
                    fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, a new unattached View supplies the token. Flags 0 requests
            // no hide options, and the method returns the manager's result.
            return imm.hideSoftInputFromWindow(
                    (fragment.activity?.currentFocus
                            ?: View(fragment.context)).windowToken,
                    0)
        }

        /**
         * Tries to encode the url with utf-8. On exceptions fall back to non-utf8
         * @param inUrl an unencoded Url
         * @return encoded Url
         */
        @JvmStatic
        public fun encodeUrl(inUrl: String?): String {
            // Characters outside the safe set are percent-encoded and spaces become '+', so "a
            // b/c" gives "a+b%2Fc". A null inUrl makes URLEncoder throw a NullPointerException.
            return try {
                URLEncoder.encode(inUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // The single-argument overload uses the platform default charset.
                URLEncoder.encode(inUrl)
            }
        }
    }
    /**
     * Forwards all five arguments unchanged to com.netflix.android.volley.logV and returns its
     * result; subclasses can override it to return a different getLogTag.
     */
    open fun createDispatcher(
        queue: BlockingQueue<com.netflix.android.volley.Request<*>>?,
        cache: logVx?,
        network: com.netflix.android.volley.JSONException?,
        delivery: logDx?,
        logId: String?
    ): getLogTag {
        return com.netflix.android.volley.logV(queue, cache, network, delivery, logId)
    }
}

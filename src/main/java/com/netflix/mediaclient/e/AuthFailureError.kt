/*
 * Supplies GraphQL client settings through ApolloConfig, and holds static helpers that read a
 * local file into bytes and re-wrap URL spans so links draw without an underline. The
 * three-argument constructor stores the context, base URL and sender, and builds a
 * NetworkHttpEngine from the context and sender. The no-argument constructor leaves every field
 * null, so httpEngine and userAgent can only be read after the full constructor has run. The file
 * helpers form one path: JSONException trims the path, readFile checks it and opens the stream,
 * and copyStream drains it into memory.
 */
package com.netflix.mediaclient.e

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.mediaclient.service.b.valueOf
import com.netflix.nfgsdk.internal.graphql.b.b.ApolloConfig

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineDispatcher

class AuthFailureError : ApolloConfig {
    /**
     * No code in this class assigns it after its false default, so isDebug reports false.
     */
    private var requestEnabled: Boolean = false
    private var baseUrl: String? = null
    private var graphQlEngine: com.netflix.nfgsdk.internal.graphql.d.e.b.NetworkHttpEngine? = null
    override var dispatcher: CoroutineDispatcher? = null
    private var context: Context? = null
    private var graphQlBaseUrl: String? = null
    private var dataRequestSender: valueOf? = null

    constructor()

    constructor(context: Context, graphQlBaseUrl: String, dataRequestSender: valueOf) {
        this.context = context
        this.graphQlBaseUrl = graphQlBaseUrl
        this.dataRequestSender = dataRequestSender
        // userAgent returns this field, so it reports the GraphQL base URL.
        baseUrl = graphQlBaseUrl
        graphQlEngine = com.netflix.nfgsdk.internal.graphql.d.e.b.NetworkHttpEngine(context, dataRequestSender)
    }

    override val isDebug: Boolean
        get() = requestEnabled

    // The engine is built only by the three-argument constructor; after the no-argument one there
    // is none and reading it throws.
    override val httpEngine: HttpEngine
        get() = graphQlEngine as HttpEngine

    /**
     * The cast throws if baseUrl is null, which it is after the no-argument constructor.
     */
    override val userAgent: String
        get() = baseUrl as String

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun JSONException(path: String): ByteArray {
            return readFile(File(path.replaceFirst("file://", "")))
        }

        @Throws(IOException::class)
        private fun readFile(file: File): ByteArray {
            // Checks run in order: a missing path gives FileNotFoundException, a directory or an
            // unreadable file gives IOException, and only a readable non-directory is copied.
            if (file.exists()) {
                if (file.isDirectory) {
                    throw IOException("File '$file' exists but is a directory")
                } else if (file.canRead()) {
                    val fis = FileInputStream(file)
                    try {
                        val output = ByteArrayOutputStream()
                        copyStream(fis, output)
                        return output.toByteArray()
                    } finally {
                        try {
                            fis.close()
                        } catch (e: IOException) {
                            // failures while closing are ignored
                        }
                    }
                } else {
                    throw IOException("File '$file' cannot be read")
                }
            } else {
                throw FileNotFoundException("File '$file' does not exist")
            }
        }

        @Throws(IOException::class)
        private fun copyStream(input: InputStream, output: OutputStream): Long {
            // Reads 4096-byte chunks until read returns -1, so a 10000-byte file is written as
            // 4096, 4096 and 1808 bytes and 10000 is returned; readFile ignores the count.
            var count: Long = 0
            var n: Int
            val buffer = ByteArray(4096)
            while (-1 != input.read(buffer).also { n = it }) {
                output.write(buffer, 0, n)
                count += n.toLong()
            }
            return count
        }

        @JvmStatic
        fun NetworkError(textView: TextView, spannable: Spannable) {
            // Every URLSpan over the whole text is collected before any span is replaced.
            val spans: Array<URLSpan> =
                spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in spans) {
                val start: Int = spannable.getSpanStart(span)
                val end: Int = spannable.getSpanEnd(span)
                // The old span is removed first, and its replacement is set on the same start and
                // end with flags 0; it keeps the URL but turns the underline off in
                // updateDrawState.
                spannable.removeSpan(span)
                val noLineUrlSpan: URLSpan = object : URLSpan(span.url) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                spannable.setSpan(noLineUrlSpan, start, end, 0)
            }
            // The spannable is changed in place and then set on the view.
            textView.text = spannable
        }
    }
}

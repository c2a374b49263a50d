/*
 * Runs Apollo GraphQL HTTP requests by wrapping each one in a NetflixApolloMslVolleyRequest,
 * handing it to the valueOf sender and suspending until the request's callback reports back. A
 * response with a body resumes the caller with an HttpResponse. A null body or a failure resumes
 * it with an exception instead. If the coroutine is cancelled, ParseError is called on the pending
 * task.
 */
package com.netflix.nfgsdk.internal.graphql.d.e.b

import android.content.Context
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.mediaclient.service.b.valueOf
import com.netflix.nfgsdk.internal.graphql.d.a.NetflixApolloMslVolleyRequest
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.BufferedSource

/*
 * HttpEngine that hands the GraphQL requests to the service layer's data request sender.
 * */
class NetworkHttpEngine(private val context: Context, private val dataRequestSender: valueOf) : HttpEngine {
    /**
     * Suspends the caller until a callback resumes the continuation, so the result is either a
     * built HttpResponse or a thrown exception.
     */
    override suspend fun execute(request: HttpRequest): HttpResponse {
        return suspendCancellableCoroutine { continuation ->
            val task = NetflixApolloMslVolleyRequest(
                request,
                object : NetflixApolloMslVolleyRequest.Callback {
                    override fun onResponse(statusCode: Int, headers: List<HttpHeader>, bodySource: BufferedSource?) {
                        // A missing body becomes a NullPointerException that carries the status
                        // code, because an HttpResponse is only built here with a body source; for
                        // example, a 500 with no body surfaces as an exception mentioning 500, not
                        // as a response.
                        if (bodySource == null) {
                            continuation.resumeWithException(NullPointerException("bodySource was null, statusCode = $statusCode"))
                            return
                        }
                        continuation.resume(HttpResponse.Builder(statusCode).body(bodySource).addHeaders(headers).build())
                    }

                    // Any I/O failure, even one with a null cause, is wrapped in
                    // ApolloNetworkException so Apollo handles it as a network error.
                    override fun onFailure(cause: IOException?) {
                        continuation.resumeWithException(ApolloNetworkException("Failed to execute GraphQL http network request", cause))
                    }
                }
            )
            dataRequestSender.values(task)

            // The cancellation handler is registered after the task has been sent; cancelling the
            // coroutine calls the task's ParseError method.
            continuation.invokeOnCancellation {
                task.ParseError()
            }
        }
    }

    /**
     * No cleanup is done; the context and sender are left untouched.
     */
    override fun dispose() {}
}

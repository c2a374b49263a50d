/*
 * Handles any exception that escapes the delete-slot coroutine. It logs and reports the exception
 * through ServerError with the SDK, then answers the operation's callback once with the status
 * that toCloudSaveStatus derives, with no conflict attached.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.netflixsdk.NetflixSdk
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DeleteSlotExceptionHandler(private val operation: NetworkError, key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ServerError.logAndReport(
            NetworkError.TAG,
            operation.netflixSdk as NetflixSdk,
            exception
        )
        operation.sendResponse(ServerError.toCloudSaveStatus(exception), operation.reqSlotId, null)
    }
}

/*
 * Runs NetworkError.values() inside the coroutine that valueOf launches.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import kotlinx.coroutines.CoroutineScope

internal class DeleteSlotTask(private val operation: NetworkError) {
    internal suspend fun run(scope: CoroutineScope) {
        operation.values()
    }
}

/*
 * Answers a request for one profile's cloud-save slot ids by merging the server's list with the
 * ids stored locally. execute starts the work on an IO coroutine and returns at once. The
 * coroutine inspects the stored slots, then either answers from the local store when offline, or
 * fetches the server ids, prunes stale remote rows and reports the union. Each outcome, including
 * exceptions caught by the handler, is delivered through notify, which logs the read and calls the
 * callback on the main thread.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.c.SlotFetcher
import com.netflix.nfgsdk.internal.cloudsave.c.SlotIdsResponse
import com.netflix.nfgsdk.internal.cloudsave.d.ClLogger
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GetIdsOperation(
    private val callerGuid: String,
    private val callback: CloudSave.GetSlotIdsCallback,
    private val userAgent: UserAgent,
    private val netflixSdk: SdkImpl,
    private val databaseManager: CloudSaveRepository,
    private val cloudSaveCl: ClLogger,
) {
    private suspend fun checkSync() {
        ServerError.inspectSlots(callerGuid, databaseManager)
    }

    // Drops locally stored remote slots that the server no longer reports.
    private suspend fun updateIds(remoteState: SlotIdsResponse) {
        // The server's list from a failed request cannot be trusted, so no stored slot is pruned
        // against it.
        if (ServerError.isNetworkError(remoteState.status)) {
            return
        }

        // Only rows stored with the REMOTE conflict type are pruned. For example, stored [a, b, c]
        // and server [b] leaves a and c to be deleted.
        val databaseSlotIds = databaseManager.getKeys(callerGuid, ConflictType.REMOTE.ordinal)
        val deletedIds = databaseSlotIds.toMutableList()
        for (id in remoteState.slotIds) {
            deletedIds.remove(id)
        }
        deletedIds.forEach { id ->
            databaseManager.deleteSlot(callerGuid, id, ConflictType.REMOTE.ordinal)
        }
    }

    private suspend fun loadIds(): List<String> {
        return databaseManager.listKeys(callerGuid).distinct()
    }

    suspend fun execute() {
        val scope = CoroutineScope(Dispatchers.IO)
        // Any exception thrown inside the launched coroutine ends here, so the caller still gets
        // one answer: a status mapped from the exception and no ids.
        val handler = CoroutineExceptionHandler { _, exception ->
            ServerError.logAndReport(TAG, netflixSdk as NetflixSdk, exception)
            val status = ServerError.toCloudSaveStatus(exception)
            notify(status, emptyList())
        }

        scope.launch(handler) {
            checkSync()

            val isOffline = ServerError.isNetworkUnavailable(netflixSdk.appContext.context)
            if (isOffline) {
                // With no network, the cached ids are reported as OK without contacting the
                // server.
                val cachedIds = loadIds()
                notify(CloudSaveStatus.OK, cachedIds)
                ServerError.inspectSlots(callerGuid, databaseManager)
                return@launch
            }

            val remoteSlotsState =
                SlotFetcher(userAgent).fetchSlots()

            updateIds(remoteSlotsState)
            val remoteIds = databaseManager.getDistinctKeys(callerGuid)
            // The server ids come first, so server [a, b] and stored [b, c] give [a, b, c].
            val allKnownRemoteIds = (remoteSlotsState.slotIds + remoteIds).distinct()
            notify(remoteSlotsState.status, allKnownRemoteIds)
            ServerError.inspectSlots(callerGuid, databaseManager)
        }
    }

    private fun notify(
        status: CloudSaveStatus,
        slotIds: List<String>
    ) {
        // If the active profile changed after the request, the ids are dropped and the caller is
        // told the read was interrupted.
        val (resultStatus, resultIds) = if (callerGuid == userAgent.currentProfileGuid) {
            // A network failure still counts as success when slot ids are known.
            val adjustedStatus =
                if (ServerError.isNetworkError(status) && slotIds.isNotEmpty()) {
                    CloudSaveStatus.OK
                } else status
            Pair(adjustedStatus, slotIds)
        } else {
            Pair(CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH, emptyList())
        }

        val cls = CloudSaveReadType.getIds

        cloudSaveCl.logClReadResponse(
            cls,
            null,
            resultStatus.name
        )

        // The callback always runs on the main thread, whichever thread called notify.
        val scope = MainScope()
        scope.launch {
            val result = CloudSave.GetSlotIdsResult()
            result.status = resultStatus
            result.slotIds = resultIds
            callback.onResult(result)
        }
    }

    companion object {
        private const val TAG = "nf_cloudsave_OperationGetIds"
    }
}

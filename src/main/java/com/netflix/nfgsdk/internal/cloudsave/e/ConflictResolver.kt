/*
 * Resolves a cloud-save conflict on one slot for one caller and reports the outcome once through
 * the callback on the main scope. launchResolve starts resolveConflict on an IO coroutine. Keeping
 * the remote copy only updates the database. Any other resolution takes the conflict copy or,
 * failing that, the local copy, saves it as the new local copy and then deletes or uploads it.
 * Each path ends with ServerError.inspectSlots for the caller.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.d.ClLogger
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * reqUuid defaults to a fresh value per resolver and is stamped on the saved slot and passed to
 * the error handler, so both carry the same request id.
 */
class ConflictResolver(callerGuid: String,
                       reqSlotId: String,
                       userAgent: UserAgent,
                       netflixSdk: SdkImpl,
                       databaseManager: CloudSaveRepository,
                       private val resolution: CloudSaveResolution,
                       private val callback: CloudSave.ResolveConflictCallback,
                       private val cloudSaveCl: ClLogger,
                       private val reqUuid: String = ServerError.newRequestUuid()) :
    CloudSaveSlotRequest(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {
    companion object {}

    override fun sendResponse(status: CloudSaveStatus, slotId: String, e: SlotTuple?) {
        // The status is mapped using both the caller guid and the current profile guid, and the
        // mapped name is what gets logged.
        val netflixStatus = ServerError.resolveStatus(status, slotId, callerGuid, userAgent.getCurrentProfileGuid())
        cloudSaveCl.logClResolveResponse(resolution, slotId, netflixStatus.name)

        // The callback always runs on the main scope, while the logging above runs on whichever
        // thread called sendResponse.
        MainScope().launch {
            val result = CloudSave.ResolveConflictResult()
            result.status = netflixStatus
            callback.onResult(result)
        }
    }

    /**
     * The response is sent before inspectSlots runs, so the caller gets OK without waiting for the
     * inspection.
     */
    private suspend fun resetState() {
        sendResponse(CloudSaveStatus.OK, reqSlotId, null)
        ServerError.inspectSlots(callerGuid, databaseManager)
    }

    /**
     * Returns null only when neither a conflict nor a local copy exists for this caller and slot.
     */
    private suspend fun findResolvedSlot(): Slot? {
        // Prefer the cached conflicting state, fall back to the local one
        var slot = databaseManager.getSlot(callerGuid, reqSlotId,
            ConflictType.CONFLICT.ordinal)

        if (slot == null) {
            slot = databaseManager.getSlot(callerGuid, reqSlotId,
                ConflictType.LOCAL.ordinal)

            if (slot == null) {
                return null
            }
        }

        // Whichever copy was found, the result is rewritten as a LOCAL slot tagged with reqUuid,
        // so a conflict copy replaces the local one when saved.
        return Slot(callerGuid, reqSlotId, slot.content,
            ConflictType.LOCAL.ordinal, null, reqUuid)
    }

    suspend fun resolveConflict() {
        // Keeping the remote copy only drops the slot's other stored copies. Nothing is uploaded,
        // and OK is reported.
        if (resolution == CloudSaveResolution.KEEP_REMOTE) {
            databaseManager.updateSlot(callerGuid, reqSlotId,
                ConflictType.REMOTE.ordinal)

            resetState()
            return
        }

        val slot = findResolvedSlot()
        if (slot == null) {
            resetState()
            return
        }

        // Saving comes before the network check, so the chosen copy is kept locally even when
        // nothing can be sent.
        saveSlot(slot)

        val context = netflixSdk.appContext.context
        // Offline, OK is reported and the upload or delete is skipped.
        if (ServerError.isNetworkUnavailable(context)) {
            resetState()
            return
        }


        // A copy with null content stands for a deleted slot, so it is removed on the server and
        // that result's status is forwarded.
        if (slot.content == null) {
            val deleteOperation = NetworkError(
                callerGuid,
                { result: CloudSave.DeleteSlotResult ->
                    sendResponse(result.status, reqSlotId, null)
                },
                reqSlotId, userAgent, netflixSdk, databaseManager, cloudSaveCl
            )
            deleteOperation.valueOf()
        } else {
            createSlot("nf_cloudsave_OperationResolveConflict", slot)
        }

        ServerError.inspectSlots(callerGuid, databaseManager)
    }

    suspend fun launchResolve() {
        // A new scope is built on every call, and nothing here holds it or cancels it.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        // Returns once launched without waiting for the resolve. Failures go to
        // CloudSaveSlotRequest.ErrorHandler with this reqUuid.
        coroutineScope.launch(CloudSaveSlotRequest.ErrorHandler(CoroutineExceptionHandler.Key, "nf_cloudsave_OperationResolveConflict", this, reqUuid)) { resolveConflict() }
    }
}

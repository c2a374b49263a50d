package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.Request
import com.netflix.nfgsdk.internal.cloudsave.d.CloudSaveClient
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotDatabase
import com.netflix.nfgsdk.internal.cloudsave.db.SlotError
import com.netflix.nfgsdk.internal.cloudsave.db.SlotSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ConflictResolver(callerGuid: String,
                       reqSlotId: String,
                       userAgent: UserAgent,
                       netflixSdk: Request.ResourceLocationType,
                       databaseManager: SlotDatabase,
                       private val resolution: CloudSaveResolution,
                       private val callback: CloudSave.ResolveConflictCallback,
                       private val cloudSaveCl: CloudSaveClient,
                       private val reqUuid: String = CloudSaveUtils.newRequestUuid()) :
    CloudSaveOperation(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {
    companion object

    override fun updateStatus(status: CloudSaveStatus, slotId: String?, e: SlotError?) {
        val netflixStatus = CloudSaveUtils.mapStatus(status, slotId, callerGuid, userAgent.getCurrentProfileGuid())
        cloudSaveCl.logResolveConflict(resolution, slotId, netflixStatus.name)

        // The callback always runs on the main scope, while the logging above runs on whichever
        // thread called updateStatus.
        MainScope().launch {
            val result = CloudSave.ResolveConflictResult()
            result.status = netflixStatus
            callback.onResult(result)
        }
    }

    private suspend fun resetState() {
        updateStatus(CloudSaveStatus.OK, reqSlotId, null)
        CloudSaveUtils.onOperationFinished(callerGuid, databaseManager)
    }

    private suspend fun findResolvedSlot(): Slot? {
        // Prefer the cached conflicting state, fall back to the local one
        var slot = databaseManager.findSlot(callerGuid, reqSlotId,
            SlotSource.CONFLICT.ordinal)

        if (slot == null) {
            slot = databaseManager.findSlot(callerGuid, reqSlotId,
                SlotSource.LOCAL.ordinal)

            if (slot == null) {
                return null
            }
        }

        // Whether found as CONFLICT or LOCAL, the result is rebuilt as a LOCAL slot tagged with
        // this request's reqUuid.
        return Slot(callerGuid, reqSlotId, slot.payload,
            SlotSource.LOCAL.ordinal, null, reqUuid)
    }

    suspend fun resolveConflict() {
        // Keeping the remote copy only re-marks the stored slot as REMOTE. Nothing is uploaded,
        // and OK is reported.
        if (resolution == CloudSaveResolution.KEEP_REMOTE) {
            databaseManager.updateSlot(callerGuid, reqSlotId,
                SlotSource.REMOTE.ordinal)

            resetState()
            return
        }

        val slot = findResolvedSlot()
        // With neither a conflict nor a local copy there is nothing to apply, yet the caller still
        // gets OK.
        if (slot == null) {
            resetState()
            return
        }

        applySlot(slot)

        val context = netflixSdk.gameAppContext.applicationContext
        // When sync is skipped, the slot is already applied locally, so OK is reported without
        // contacting the server.
        if (CloudSaveUtils.shouldSkipSync(context)) {
            resetState()
            return
        }


        // A null payload means the chosen state is a deletion. The delete's own status is passed
        // on to the callback.
        if (slot.payload == null) {
            val deleteOperation = DeleteSlotOperation(
                callerGuid,
                { result: CloudSave.DeleteSlotResult ->
                    updateStatus(result.status, reqSlotId, null)
                },
                reqSlotId, userAgent, netflixSdk, databaseManager, cloudSaveCl
            )
            deleteOperation.resolve()
        } else {
            sendConflictOperation("nf_cloudsave_OperationResolveConflict", slot)
        }

        CloudSaveUtils.onOperationFinished(callerGuid, databaseManager)
    }

    suspend fun launchResolve() {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        // Returns once launched without waiting for the resolve. Failures go to
        // ResolveExceptionHandler with this reqUuid.
        coroutineScope.launch(ResolveExceptionHandler(CoroutineExceptionHandler.Key, "nf_cloudsave_OperationResolveConflict", this, reqUuid)) { resolveConflict() }
    }
}

/*
 * Saves one cloud-save slot: saveSlotInfo runs first, then an IO coroutine validates the data,
 * stores it as a local slot, and either reports OK at once when offline or uploads it through
 * createSlot. Results go through sendResponse, which resolves the status, logs the write and calls
 * the callback on the main scope. Both paths end with ServerError.inspectSlots for the caller.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.d.ClLogger
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * reqUuid defaults to a fresh ServerError.newRequestUuid() value, and the same value tags both the
 * local slot and the error handler.
 */
class NoConnectionError(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: SdkImpl,
    databaseManager: CloudSaveRepository,
    private val slotInfo: SlotInfo,
    private val callback: CloudSave.SaveSlotCallback,
    private val cloudSaveCl: ClLogger,
    private val reqUuid: String = ServerError.newRequestUuid()
) : CloudSaveSlotRequest(
    callerGuid = callerGuid,
    reqSlotId = reqSlotId,
    userAgent = userAgent,
    netflixSdk = netflixSdk,
    databaseManager = databaseManager
) {
    override fun sendResponse(
        status: CloudSaveStatus,
        message: String,
        profile: SlotTuple?
    ) {
        // The raw status is resolved against the caller guid and the current profile guid, and
        // only the resolved status is logged and returned.
        val translatedStatus = ServerError.resolveStatus(
            status,
            message,
            callerGuid,
            userAgent.currentProfileGuid
        )
        cloudSaveCl.logClWriteResponse(
            CloudSaveWriteType.saveSlot,
            reqSlotId,
            translatedStatus.name)

        // With no slot tuple the callback gets only a status; with one, it also gets a conflict
        // resolution built from that tuple.
        if(profile == null) {
            translatedStatus.name
            // MainScope runs the callback on the main dispatcher rather than on the IO thread
            // doing the save.
            MainScope().launch {
                callback.onResult(CloudSave.SaveSlotResult().also {
                    it.status = translatedStatus
                })
            }
        } else {
            ServerError.logSlots("nf_cloudsave_OperationSaveSlot",
                translatedStatus,
                profile)
            MainScope().launch {
                callback.onResult(CloudSave.SaveSlotResult().also {
                    it.status = translatedStatus
                    it.conflictResolution = ServerError.toConflictResolution(profile)
                })
            }
        }
    }

    suspend fun saveInBackground() {
        saveSlotInfo(slotInfo)
        // The new IO scope is not awaited, so saveInBackground returns right after saveSlotInfo.
        val backgroundScope = CoroutineScope(Dispatchers.IO)
        val handler = CloudSaveSlotRequest.ErrorHandler(CoroutineExceptionHandler.Key,
            "nf_cloudsave_OperationSaveSlot", this, reqUuid)
        backgroundScope.launch(handler) {
            // Missing data bytes end the request with ERROR_VALIDATION before any slot is created.
            if ( slotInfo.dataBytes == null ) {
                sendResponse(CloudSaveStatus.ERROR_VALIDATION, reqSlotId)
                return@launch
            }
            val slot: Slot = createLocalSlot(slotInfo, reqUuid)
            saveSlot(slot)
            val netflixSdkContext = netflixSdk.appContext.context
            // The network check comes after saveSlot; without a connection the slot stays stored
            // locally and OK is reported at once, before the sync.
            if (ServerError.isNetworkUnavailable(netflixSdkContext)) {
                sendResponse(CloudSaveStatus.OK, reqSlotId)
                ServerError.inspectSlots(callerGuid, databaseManager)
                return@launch
            }

            // With a connection: upload the slot, then walk what is stored locally
            createSlot("nf_cloudsave_OperationSaveSlot",
                slot)
            ServerError.inspectSlots(callerGuid, databaseManager)
        }
    }

    companion object
}

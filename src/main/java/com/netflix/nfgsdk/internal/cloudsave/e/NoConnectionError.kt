package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.Request.ResourceLocationType
import com.netflix.nfgsdk.internal.cloudsave.d.CloudSaveClient
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveDatabase
import com.netflix.nfgsdk.internal.cloudsave.db.ProfileSession
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NoConnectionError(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: ResourceLocationType,
    databaseManager: CloudSaveDatabase,
    private val slotInfo: SlotInfo,
    private val callback: CloudSave.SaveSlotCallback,
    private val cloudSaveCl: CloudSaveClient,
    private val reqUuid: String = ServerErrorHandler.generateUuid()
) : CloudSaveOperation(
    callerGuid = callerGuid,
    reqSlotId = reqSlotId,
    userAgent = userAgent,
    netflixSdk = netflixSdk,
    cloudSaveDatabase = databaseManager
) {
    override fun finishSave(
        status: CloudSaveStatus,
        message: String?,
        profile: ProfileSession?
    ) {
        // Translated once, so the log, the report and the callback all see the same status.
        val translatedStatus = ServerErrorHandler.translateStatus(
            status,
            message,
            reqSlotId(),
            currentProfile().currentProfileGuid
        )
        CloudSaveClient.logSaveSlot(cloudSaveCl,
            CloudSaveWriteType.saveSlot,
            callerGuid(),
            translatedStatus.name)

        if(profile == null) {
            translatedStatus.name
            // MainScope delivers onResult on the main thread, although the save itself runs on IO.
            MainScope().launch {
                callback.onResult(CloudSave.SaveSlotResult().also {
                    it.status = translatedStatus
                })
            }
        } else {
            ServerErrorHandler.reportStatus("nf_cloudsave_OperationSaveSlot",
                translatedStatus,
                profile)
            MainScope().launch {
                callback.onResult(CloudSave.SaveSlotResult().also {
                    it.status = translatedStatus
                    // Only filled when a profile is known; without one the result carries just the
                    // status.
                    it.conflictResolution = ServerErrorHandler.conflictResolutionFor(profile)
                })
            }
        }
    }

    suspend fun saveInBackground() {
        validateSlot(slotInfo)
        val backgroundScope = CoroutineScope(Dispatchers.IO)
        val handler = createExceptionHandler("nf_cloudsave_OperationSaveSlot",
            reqUuid)
        // Runs in a new IO scope not tied to the caller, so saveInBackground returns once this is
        // launched, before the save completes; failures inside go to the handler tagged with
        // reqUuid.
        backgroundScope.launch(handler) {
            // A save without data bytes ends with ERROR_VALIDATION before any slot lookup or
            // upload.
            if ( slotInfo.dataBytes == null ) {
                finishWithStatus(CloudSaveStatus.ERROR_VALIDATION, callerGuid())
                return@launch
            }
            val slot: Slot = findSlot(slotInfo, reqUuid)
            uploadSlot(slot)
            val netflixSdkContext = netflixSdk.gameAppContext.applicationContext
            // The network check comes after uploadSlot; only with a connection is OK reported, and
            // it is reported before the sync.
            if (ServerErrorHandler.isNetworkAvailable(netflixSdkContext)) {
                finishWithStatus(CloudSaveStatus.OK, callerGuid())
                ServerErrorHandler.syncSlots(reqSlotId(), cloudSaveDatabase())
                return@launch
            }

            // No connection: hand the slot to the retry path, then sync what is stored locally
            retrySave("nf_cloudsave_OperationSaveSlot",
                slot)
            ServerErrorHandler.syncSlots(reqSlotId(), cloudSaveDatabase())
        }
    }

    companion object
}

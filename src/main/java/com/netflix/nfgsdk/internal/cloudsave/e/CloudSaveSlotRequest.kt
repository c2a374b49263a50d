/*
 * Base for a cloud-save request on one slot (reqSlotId) of one caller (callerGuid), with
 * subclasses supplying sendResponse, which createSlot and ErrorHandler use to reply with a
 * CloudSaveStatus. createSlot reads the stored REMOTE value, sends a SnapshotMutation carrying the
 * slot's content and request uuid, then, by the returned status, finishes the pending request,
 * adds or deletes slots in the repository and replies. ErrorHandler covers a failed coroutine: it
 * reports the exception, finishes the request and replies with a status derived from the
 * exception.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.c.SnapshotMutation
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CloudSaveSlotRequest(
    val callerGuid:String,
    val reqSlotId:String,
    val userAgent: UserAgent,
    val netflixSdk: SdkImpl,
    val databaseManager: CloudSaveRepository
) {
    /**
     * slotUuid names the pending request that handleException finishes when the coroutine fails.
     */
    class ErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val guid:String,
        private val owner:CloudSaveSlotRequest,
        private val slotUuid:String) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ServerError.logAndReport(guid, owner.netflixSdk as NetflixSdk, exception)
            // finishRequest runs in a separate, unawaited IO coroutine, so the reply on the next
            // lines can go out before the request is finished.
            CoroutineScope(Dispatchers.IO).launch {
                owner.databaseManager.finishRequest(owner.callerGuid, owner.reqSlotId, slotUuid)
            }
            val error = ServerError.toCloudSaveStatus(exception)
            owner.sendResponse(error, owner.reqSlotId)
        }
    }
    abstract fun sendResponse(error:CloudSaveStatus, reqUUID:String, apiError:SlotTuple?=null)
    /**
     * Content is ServerError.toBase64 of slotInfo, and the row is tagged with the LOCAL ordinal
     * and the given reqUuid.
     */
    fun createLocalSlot(slotInfo:SlotInfo, reqUuid: String) = Slot(callerGuid, reqSlotId, ServerError.toBase64(
        slotInfo),
        ConflictType.LOCAL.ordinal, null, reqUuid)
    suspend fun saveSlotInfo(info: SlotInfo) {
        val slotDetails = if (info is ExtendedSlotInfo)
            arrayOf<Any?>(callerGuid, reqSlotId, info.base64String)
        else
            arrayOf<Any?>(callerGuid, reqSlotId, info.dataBytes?.copyOfRange(0, min(info.dataBytes.size, 10)))
        ServerError.inspectSlots(callerGuid, databaseManager)
    }
    suspend fun saveSlot(slot: Slot) {
        // The existing REMOTE row is updated before the new slot is saved, so the two calls must
        // stay in this order.
        databaseManager.updateSlot(callerGuid, reqSlotId, ConflictType.REMOTE.ordinal)
        databaseManager.saveSlot(slot)
    }

    suspend fun createSlot(data: String, slot:Slot) {
        val jsonString = databaseManager.getValue(callerGuid, reqSlotId,
            ConflictType.REMOTE.ordinal)
        val slotPreview = slot.content?.substring(0, min(slot.content.length, 10))
        // The !! means a slot with null content or requestUuid throws here, before any request is
        // sent.
        val request = SnapshotMutation(reqSlotId, jsonString, slot.content!!, slot.requestUuid!!, userAgent)
        val response = request.execute()

        // Local slot matching the slot id and uuid of the response
        val localSlot = databaseManager.getSlot(callerGuid, response.slotId, response.requestUuid)
        // Without a local slot matching the response's slot id and uuid, the reply is
        // ERROR_NETWORK and the request is not finished, so it stays pending.
        if (localSlot == null) {
            sendResponse(CloudSaveStatus.ERROR_NETWORK, response.slotId)
            return
        }
        // Network error statuses are returned unchanged and also leave the request pending.
        if (ServerError.isNetworkError(response.responseStatus)) {
            sendResponse(response.responseStatus, response.slotId)
            return
        }

        if (response.responseStatus == CloudSaveStatus.OK) {
            databaseManager.finishRequest(callerGuid, reqSlotId, response.requestUuid)
            // On OK the slot built from the response is added before replying.
            val slot=ServerError.toSlot(callerGuid, response)
            databaseManager.addSlot(slot)
            sendResponse(CloudSaveStatus.OK, response.slotId)
        } else if (response.responseStatus == CloudSaveStatus.SLOT_CONFLICT) {
            databaseManager.finishRequest(callerGuid, reqSlotId, response.requestUuid)
            // A conflict adds two slots, one from the submitted slot and one from the response,
            // before loadSlotTuple reads them back for the reply; this reply uses reqSlotId rather
            // than response.slotId.
            val slots= ServerError.toConflictSlot(callerGuid, slot)
            databaseManager.addSlot(slots)

           val slot1=ServerError.toSlot(callerGuid, response)
            databaseManager.addSlot(slot1)
            sendResponse(CloudSaveStatus.SLOT_CONFLICT, reqSlotId,
                ServerError.loadSlotTuple(callerGuid, reqSlotId, databaseManager)
            )
        } else if (response.responseStatus == CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED ||
            response.responseStatus == CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED ||
            response.responseStatus == CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID ||
            response.responseStatus == CloudSaveStatus.ERROR_VALIDATION) {
            // For these four statuses the stored REMOTE row for this slot is deleted as well.
            databaseManager.finishRequest(callerGuid, reqSlotId, response.requestUuid)
            databaseManager.deleteSlot(callerGuid, reqSlotId, ConflictType.REMOTE.ordinal)
            sendResponse(response.responseStatus, response.slotId)
        } else if (response.responseStatus == CloudSaveStatus.ERROR_INTERNAL) {
            databaseManager.finishRequest(callerGuid, reqSlotId, response.requestUuid)
            sendResponse(response.responseStatus, reqSlotId)
        } else {
            // Any status not handled above is still finished but reported as ERROR_UNKNOWN.
            databaseManager.finishRequest(callerGuid, reqSlotId, response.requestUuid)
            sendResponse(CloudSaveStatus.ERROR_UNKNOWN, reqSlotId)
        }
    }
}

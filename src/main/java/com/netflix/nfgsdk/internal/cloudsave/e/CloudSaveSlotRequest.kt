package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.Request.ResourceLocationType
import com.netflix.nfgsdk.internal.cloudsave.db.JSONException
import com.netflix.nfgsdk.internal.cloudsave.db.NetworkError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.valueOf
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses decide how results are delivered. Every path through createSlot, and the exception
 * handler, ends in exactly one sendResponse call.
 */
abstract class CloudSaveSlotRequest(
    val callerGuid:String,
    val reqSlotId:String,
    val userAgent: UserAgent,
    val netflixSdk: ResourceLocationType,
    val databaseManager: valueOf
) {
    class ErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val guid:String,
        private val owner:CloudSaveSlotRequest,
        private val slotUuid:String) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ServerError.AuthFailureError.JSONException(guid, owner.netflixSdk as NetflixSdk, exception)
            // This database call runs in its own IO coroutine and is not awaited, so the response
            // below can be sent before it completes.
            CoroutineScope(Dispatchers.IO).launch {
                owner.databaseManager.JSONException(owner.callerGuid, owner.reqSlotId, slotUuid)
            }
            val error = ServerError.AuthFailureError.JSONException(exception)
            owner.sendResponse(error, owner.reqSlotId)
        }
    }
    /**
     * apiError defaults to null. Only the SLOT_CONFLICT branch of createSlot passes one.
     */
    abstract fun sendResponse(error:CloudSaveStatus, reqUUID:String, apiError:NetworkError?=null)
    fun createLocalSlot(slotInfo:SlotInfo, reqUuid: String) = Slot(callerGuid, reqSlotId, ServerError.AuthFailureError.AuthFailureError(
        slotInfo),
        JSONException.LOCAL.ordinal, null, reqUuid)
    suspend fun saveSlotInfo(info: SlotInfo) {
        val slotDetails = if (info is ExtendedSlotInfo)
            arrayOf<Any?>(callerGuid, reqSlotId, info.base64String)
        else
            arrayOf<Any?>(callerGuid, reqSlotId, info.dataBytes?.copyOfRange(0, min(info.dataBytes.size, 10)))
        ServerError.AuthFailureError.values(callerGuid, databaseManager)
    }
    suspend fun saveSlot(slot: Slot) {
        databaseManager.AuthFailureError(callerGuid, reqSlotId, JSONException.REMOTE.ordinal)
        databaseManager.valueOf(slot)
    }

    suspend fun createSlot(data: String, slot:Slot) {
        val jsonString = databaseManager.JSONException(callerGuid, reqSlotId,
            JSONException.REMOTE.ordinal)
        val slotPreview = slot.NetworkError()?.substring(0, min(slot.NetworkError()!!.length, 10))
        val request = com.netflix.nfgsdk.internal.cloudsave.c.valueOf(reqSlotId, jsonString, slot.NetworkError()!!, slot.`Request$ResourceLocationType`()!!, userAgent)
        val response = request.values()

        // Local slot matching the slot id and uuid of the response
        val localSlot = databaseManager.values(callerGuid, response.NetworkError(), response.AuthFailureError())
        // If no local slot matches the response's slot id and uuid, ERROR_NETWORK is reported
        // under the response's slot id and no rows are changed.
        if (localSlot == null) {
            sendResponse(CloudSaveStatus.ERROR_NETWORK, response.NetworkError())
            return
        }
        // This is checked before the status branches. When it holds, the server status is passed
        // through unchanged and the database is left as is.
        if (ServerError.AuthFailureError.values(response.values())) {
            sendResponse(response.values(), response.NetworkError())
            return
        }

        if (response.values() == CloudSaveStatus.OK) {
            databaseManager.JSONException(callerGuid, reqSlotId, response.AuthFailureError())
            val slot=ServerError.AuthFailureError.NetworkError(callerGuid, response)
            databaseManager.AuthFailureError(slot)
            sendResponse(CloudSaveStatus.OK, response.NetworkError())
        } else if (response.values() == CloudSaveStatus.SLOT_CONFLICT) {
            databaseManager.JSONException(callerGuid, reqSlotId, response.AuthFailureError())
            val slots= ServerError.AuthFailureError.values(callerGuid, slot)
            databaseManager.AuthFailureError(slots)

           val slot1=ServerError.AuthFailureError.NetworkError(callerGuid, response)
            databaseManager.AuthFailureError(slot1)
            // A conflict is answered under reqSlotId, not the response's slot id, and carries the
            // extra apiError argument.
            sendResponse(CloudSaveStatus.SLOT_CONFLICT, reqSlotId,
                ServerError.AuthFailureError.AuthFailureError(callerGuid, reqSlotId, databaseManager)
            )
        } else if (response.values() == CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED ||
            response.values() == CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED ||
            response.values() == CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID ||
            response.values() == CloudSaveStatus.ERROR_VALIDATION) {
            databaseManager.JSONException(callerGuid, reqSlotId, response.AuthFailureError())
            // Only these four statuses make this extra REMOTE-ordinal call before answering.
            databaseManager.valueOf(callerGuid, reqSlotId, JSONException.REMOTE.ordinal)
            sendResponse(response.values(), response.NetworkError())
        } else if (response.values() == CloudSaveStatus.ERROR_INTERNAL) {
            databaseManager.JSONException(callerGuid, reqSlotId, response.AuthFailureError())
            // ERROR_INTERNAL and all unlisted statuses answer under reqSlotId.
            sendResponse(response.values(), reqSlotId)
        } else {
            databaseManager.JSONException(callerGuid, reqSlotId, response.AuthFailureError())
            // Any status not handled above is reported as ERROR_UNKNOWN.
            sendResponse(CloudSaveStatus.ERROR_UNKNOWN, reqSlotId)
        }
    }
}

/*
 * Carries out one delete-slot request for a caller and reports the result through a
 * DeleteSlotCallback. valueOf runs ServerError.inspectSlots and then launches DeleteSlotTask on an
 * IO coroutine guarded by DeleteSlotExceptionHandler, and that task calls values(). When
 * ServerError.isNetworkUnavailable is true, values() deletes the slot locally and reports OK.
 * Otherwise it stores a LOCAL slot built from the REMOTE copy's value, sends the mutation through
 * SlotMutator and hands the reply to handleResponse. handleResponse finishes the stored request,
 * adds both conflict copies on SLOT_CONFLICT, and answers through sendResponse, which maps the
 * status and calls the callback on the main scope.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.c.MutateSlotResponse
import com.netflix.nfgsdk.internal.cloudsave.c.SlotMutator
import com.netflix.nfgsdk.internal.cloudsave.d.ClLogger
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NetworkError(
    private val callerGuid: String,
    private val callback: CloudSave.DeleteSlotCallback,
    internal val reqSlotId: String,
    private val userAgent: UserAgent,
    internal val netflixSdk: SdkImpl,
    private val databaseManager: CloudSaveRepository,
    private val cloudSaveCl: ClLogger,
    private val reqUuid: String = ServerError.newRequestUuid()
) {
    private suspend fun handleResponse(
        slot: Slot,
        response: MutateSlotResponse
    ) {
        // Looks up the stored slot by the response's slot id and request uuid. A missing row is
        // reported as ERROR_NETWORK and returns at once, so finishRequest and inspectSlots are not
        // run.
        val responseSlot = databaseManager.getSlot(
            callerGuid,
            response.slotId,
            response.requestUuid
        )
        if (responseSlot == null) {
            sendResponse(CloudSaveStatus.ERROR_NETWORK, response.slotId, null)
            return
        }
        // Statuses that ServerError.isNetworkError accepts are passed on unchanged. The request is
        // left unfinished, and inspectSlots is skipped.
        if (ServerError.isNetworkError(response.responseStatus)) {
            sendResponse(response.responseStatus, response.slotId, null)
            return
        }
        when (response.responseStatus) {
            CloudSaveStatus.OK -> {
                databaseManager.finishRequest(
                    callerGuid, reqSlotId,
                    response.requestUuid
                )
                // call Callbacks with No confliction.
                sendResponse(CloudSaveStatus.OK, response.slotId, null)
            }
            // Keeps both sides of the conflict: the request's local slot converted by
            // toConflictSlot, and the server's copy from toSlot. loadSlotTuple then reads that
            // pair back for reqSlotId, so the callback receives a conflict resolution.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.finishRequest(
                    callerGuid, reqSlotId,
                    response.requestUuid
                )

                //Server returned SLOT_CONFLICT;
                val localConflictSlot = ServerError.toConflictSlot(
                    callerGuid,
                    slot
                )
                databaseManager.addSlot(localConflictSlot)

                val remoteConflictSlot = ServerError.toSlot(
                    callerGuid,
                    response
                )
                databaseManager.addSlot(remoteConflictSlot)

                val conflict = ServerError.loadSlotTuple(
                    callerGuid,
                    reqSlotId,
                    databaseManager
                )
                sendResponse(response.responseStatus, reqSlotId, conflict)
            }
            CloudSaveStatus.ERROR_VALIDATION,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.finishRequest(
                    callerGuid, reqSlotId,
                    response.requestUuid
                )
                // Only these two statuses also delete the REMOTE copy of this slot.
                databaseManager.deleteSlot(
                    callerGuid, reqSlotId,
                    ConflictType.REMOTE.ordinal
                )
                sendResponse(response.responseStatus, response.slotId, null)
            }
            // ERROR_INTERNAL and every other status only finish the request and report with
            // reqSlotId.
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.finishRequest(
                    callerGuid, reqSlotId,
                    response.requestUuid
                )
                sendResponse(response.responseStatus, reqSlotId, null)
            }
            else -> {
                databaseManager.finishRequest(
                    callerGuid, reqSlotId,
                    response.requestUuid
                )
                sendResponse(response.responseStatus, reqSlotId, null)
            }
        }
        // Reached after every branch of the when, but not after the two early returns above.
        ServerError.inspectSlots(
            callerGuid,
            databaseManager
        )
    }

    /**
     * The delete is keyed only by caller and slot id, with no conflict type, and it runs before
     * saveSlot.
     */
    private suspend fun storeSlot(slot: Slot) {
        databaseManager.deleteSlot(callerGuid, reqSlotId)
        databaseManager.saveSlot(slot)
    }

    /**
     * Returns as soon as the coroutine is launched, not when the delete completes. The outcome
     * reaches the caller only through the callback, which is also used for failures via
     * DeleteSlotExceptionHandler.
     */
    suspend fun valueOf() {
        ServerError.inspectSlots(callerGuid, databaseManager)
        CoroutineScope(Dispatchers.IO).launch(
            DeleteSlotExceptionHandler(this, CoroutineExceptionHandler.Key)
        ) {
            DeleteSlotTask(this@NetworkError).run(this)
        }
    }

    companion object JSONException {
        internal const val TAG = "nf_cloudsave_OperationDeleteSlot"
    }

    suspend fun values() {
        val context: Context = netflixSdk.appContext.context
        // When this is true the delete never reaches the server, and OK is reported straight away.
        val deleteLocally = ServerError.isNetworkUnavailable(context)
        if (deleteLocally) {
            databaseManager.deleteSlot(callerGuid, reqSlotId)
            sendResponse(CloudSaveStatus.OK, reqSlotId, null)
            ServerError.inspectSlots(callerGuid, databaseManager)
        } else {
            // This is the REMOTE copy's value and may be null. It is passed both into the new
            // LOCAL slot and to SlotMutator.
            val remoteSlotData: String? =
                databaseManager.getValue(
                    callerGuid, reqSlotId,
                    ConflictType.REMOTE.ordinal
                )
            val localSlot = Slot(
                callerGuid,
                reqSlotId,
                null,
                ConflictType.LOCAL.ordinal,
                remoteSlotData,
                reqUuid
            )
            // storeSlot makes the same deleteSlot call as the local branch before
            // saveSlot(slot).
            storeSlot(localSlot)
            // This is reqUuid, passed into the Slot just above. handleResponse later finds the
            // stored row again through response.requestUuid.
            val slotInfo = localSlot.requestUuid!!
            val networkError = SlotMutator(
                reqSlotId,
                remoteSlotData,
                slotInfo,
                userAgent
            )
            handleResponse(localSlot, networkError.mutateSlot())
        }
    }

    /**
     * Resolves the final status from the caller and the current profile guid, then logs it. Each
     * call launches its own MainScope coroutine, so the callback runs on the main dispatcher.
     * Without a SlotTuple only the status is set; with one, the slots are also logged and a
     * conflict resolution is attached.
     */
    internal fun sendResponse(
        status: CloudSaveStatus,
        slotId: String,
        error: SlotTuple? = null
    ) {
        val response =
            ServerError.resolveStatus(status, slotId, callerGuid, userAgent.currentProfileGuid)
        cloudSaveCl.logClWriteResponse(
            CloudSaveWriteType.deleteSlot,
            reqSlotId,
            response.name
        )

        if (error == null) {
            // call Callbacks with No confliction.
            MainScope().launch {
                val data = CloudSave.DeleteSlotResult().apply { this.status = response }
                callback.onResult(data)
            }
            return
        }
        ServerError.logSlots(
            JSONException.TAG,
            response,
            error
        )
        MainScope().launch {
            val data = CloudSave.DeleteSlotResult().apply {
                this.status = response
                conflictResolution = ServerError.toConflictResolution(error)
            }
            callback.onResult(data)
        }
    }
}

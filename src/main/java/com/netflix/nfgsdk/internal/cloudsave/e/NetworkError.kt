package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.Request.ResourceLocationType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs one delete for callerGuid and reqSlotId and reports through callback via sendResponse.
 * reqUuid is fixed per instance and goes into the stored local slot.
 */
class NetworkError(
    private val callerGuid: String,
    private val callback: CloudSave.DeleteSlotCallback,
    internal val reqSlotId: String,
    private val userAgent: UserAgent,
    internal val netflixSdk: ResourceLocationType,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.valueOf,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.d.values,
    private val reqUuid: String = ServerError.AuthFailureError.valueOf()
) {
    private suspend fun handleResponse(
        slot: Slot,
        response: com.netflix.nfgsdk.internal.cloudsave.c.AuthFailureError
    ) {
        val responseSlot = databaseManager.values(
            callerGuid,
            response.NetworkError(),
            response.AuthFailureError()
        )
        // A null result ends the operation as ERROR_NETWORK before any status-specific database
        // write.
        if (responseSlot == null) {
            sendResponse(CloudSaveStatus.ERROR_NETWORK, response.NetworkError(), null)
            return
        }
        // Statuses accepted here go to the callback unchanged, with no database write and without
        // the final call at the end.
        if (ServerError.AuthFailureError.values(response.values())) {
            sendResponse(response.values(), response.NetworkError(), null)
            return
        }
        when (response.values()) {
            CloudSaveStatus.OK -> {
                databaseManager.JSONException(
                    callerGuid, reqSlotId,
                    response.AuthFailureError()
                )
                // call Callbacks with No confliction.
                sendResponse(CloudSaveStatus.OK, response.NetworkError(), null)
            }
            // Both conflict slots are passed to databaseManager before the conflict is built from
            // databaseManager, so keep this order. The result is reported under reqSlotId, not the
            // response's id.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.JSONException(
                    callerGuid, reqSlotId,
                    response.AuthFailureError()
                )

                //Server returned SLOT_CONFLICT;
                val localConflictSlot = ServerError.AuthFailureError.values(
                    callerGuid,
                    slot
                )
                databaseManager.AuthFailureError(localConflictSlot)

                val remoteConflictSlot = ServerError.AuthFailureError.NetworkError(
                    callerGuid,
                    response
                )
                databaseManager.AuthFailureError(remoteConflictSlot)

                val conflict = ServerError.AuthFailureError.AuthFailureError(
                    callerGuid,
                    reqSlotId,
                    databaseManager
                )
                sendResponse(response.values(), reqSlotId, conflict)
            }
            CloudSaveStatus.ERROR_VALIDATION,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.JSONException(
                    callerGuid, reqSlotId,
                    response.AuthFailureError()
                )
                // Only these two statuses also call valueOf with the REMOTE ordinal for this slot.
                databaseManager.valueOf(
                    callerGuid, reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal
                )
                sendResponse(response.values(), response.NetworkError(), null)
            }
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.JSONException(
                    callerGuid, reqSlotId,
                    response.AuthFailureError()
                )
                sendResponse(response.values(), reqSlotId, null)
            }
            else -> {
                databaseManager.JSONException(
                    callerGuid, reqSlotId,
                    response.AuthFailureError()
                )
                sendResponse(response.values(), reqSlotId, null)
            }
        }
        // Runs after every status branch but not after either early return above.
        ServerError.AuthFailureError.values(
            callerGuid,
            databaseManager
        )
    }

    private suspend fun storeSlot(slot: Slot) {
        databaseManager.AuthFailureError(callerGuid, reqSlotId)
        databaseManager.valueOf(slot)
    }

    /**
     * Returns as soon as the task is launched in a new Dispatchers.IO scope. The caller never
     * waits, and the result arrives only through callback. Anything thrown in values() reaches
     * DeleteSlotExceptionHandler.
     */
    suspend fun valueOf() {
        ServerError.AuthFailureError.values(callerGuid, databaseManager)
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
        val context: Context = netflixSdk.valueOf().AuthFailureError()
        val deleteLocally = ServerError.AuthFailureError.NetworkError(context)
        // When true, the slot is handled locally and OK is reported without building a request.
        if (deleteLocally) {
            databaseManager.AuthFailureError(callerGuid, reqSlotId)
            sendResponse(CloudSaveStatus.OK, reqSlotId, null)
            ServerError.AuthFailureError.values(callerGuid, databaseManager)
        } else {
            // The REMOTE-ordinal data is read first so the new LOCAL slot carries it, with a null
            // third field and reqUuid.
            val remoteSlotData: String =
                databaseManager.JSONException(
                    callerGuid, reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal
                )
            val localSlot = Slot(
                callerGuid,
                reqSlotId,
                null,
                com.netflix.nfgsdk.internal.cloudsave.db.JSONException.LOCAL.ordinal,
                remoteSlotData,
                reqUuid
            )
            // storeSlot makes the same AuthFailureError call as the local branch before
            // valueOf(slot).
            storeSlot(localSlot)
            // Throws if null. Inside valueOf's launch, that reaches DeleteSlotExceptionHandler,
            // which reports for reqSlotId.
            val slotInfo = localSlot.`Request$ResourceLocationType`()!!
            val networkError = com.netflix.nfgsdk.internal.cloudsave.c.NetworkError(
                reqSlotId,
                remoteSlotData,
                slotInfo,
                userAgent
            )
            handleResponse(localSlot, networkError.AuthFailureError())
        }
    }

    /**
     * Records the deleteSlot event on cloudSaveCl before every callback. The callback runs through
     * MainScope, not on the IO thread doing the work.
     */
    internal fun sendResponse(
        status: CloudSaveStatus,
        slotId: String,
        error: com.netflix.nfgsdk.internal.cloudsave.db.NetworkError? = null
    ) {
        val response =
            ServerError.AuthFailureError.NetworkError(status, slotId, callerGuid, userAgent.currentProfileGuid)
        cloudSaveCl.AuthFailureError(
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
        // A non-null error is logged and turned into conflictResolution on the same result.
        ServerError.AuthFailureError.JSONException(
            JSONException.TAG,
            response,
            error
        )
        MainScope().launch {
            val data = CloudSave.DeleteSlotResult().apply {
                this.status = response
                conflictResolution = ServerError.AuthFailureError.JSONException(error)
            }
            callback.onResult(data)
        }
    }
}

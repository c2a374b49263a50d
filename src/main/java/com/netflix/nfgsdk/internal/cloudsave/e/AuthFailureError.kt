package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.Request.ResourceLocationType
import com.netflix.nfgsdk.internal.cloudsave.db.NetworkError

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Reads a cloud save slot and reports the outcome to [callback] on the main thread.
 */
class AuthFailureError(
    private val callerGuid: String,
    private val callback: CloudSave.ReadSlotCallback,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: ResourceLocationType,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.valueOf,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.d.values
) {
    suspend fun handleFailure() {
        // Any failure in the IO coroutine is logged and still reported, with no copies, so the
        // callback fires exactly once.
        val handler = CoroutineExceptionHandler { _, throwable ->
            ServerError.AuthFailureError.JSONException(
                TAG_READ_SLOT_OP,
                netflixSdk as NetflixSdk, throwable
            )
            notifyResult(
                ServerError.AuthFailureError.JSONException(throwable),
                NetworkError(null, null)
            )
        }

        ServerError.AuthFailureError.values(callerGuid, databaseManager)

        val mgmtSettings = netflixSdk.valueOf().AuthFailureError()

        if (!ServerError.AuthFailureError.NetworkError(mgmtSettings)) {
            // The read is launched without waiting, so handleFailure returns before the result is
            // delivered.
            CoroutineScope(Dispatchers.IO).launch(handler) {
                // A non-null LOCAL entry is synced with KEEP_LOCAL before the remote read, so the
                // read sees the synced state.
                databaseManager.values(
                    callerGuid, reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.JSONException.LOCAL.ordinal
                )?.let { sync() }
                readSlot()
            }
        } else {
            // This branch skips the network read and resolves from the stored copies only.
            resolveStatus(CloudSaveStatus.OK)
            ServerError.AuthFailureError.values(callerGuid, databaseManager)
        }
    }

    private suspend fun sync() {
        JSONException(
            callerGuid,
            reqSlotId,
            userAgent,
            netflixSdk,
            databaseManager,
            CloudSaveResolution.KEEP_LOCAL,
            /* The outcome of keeping the local copy needs no further handling */
            { },
            cloudSaveCl
        ).NetworkError()
    }

    private suspend fun readSlot() {
        val readSlot = com.netflix.nfgsdk.internal.cloudsave.c.values(callerGuid, reqSlotId, userAgent)
            .valueOf()

        /* Store the fetched slot unless the status check tells to skip it */
        if (!ServerError.AuthFailureError.values(readSlot.values())) {
            if (readSlot.valueOf() != null) {
                val remoteFile = ServerError.AuthFailureError.NetworkError(callerGuid, readSlot)
                databaseManager.valueOf(remoteFile)
            } else {
                // With no file in the response, the REMOTE entry is passed on by slot id instead
                // of being stored.
                databaseManager.valueOf(
                    callerGuid, reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal
                )
            }
        }

        val status = readSlot.values()
        resolveStatus(status)
        ServerError.AuthFailureError.values(callerGuid, databaseManager)
    }

    private suspend fun resolveStatus(status: CloudSaveStatus) {
        val slots = ServerError.AuthFailureError.AuthFailureError(callerGuid, reqSlotId, databaseManager)

        /* Both copies of the slot present means a conflict */
        val correctedStatus =
            if (slots.JSONException() != null && slots.values() != null) CloudSaveStatus.SLOT_CONFLICT
            else status

        // Applies only when the mgmtSettings check holds and neither copy is stored; a conflict
        // can't be replaced here because that needs both copies.
        val unblockedStatus =
            if (ServerError.AuthFailureError.NetworkError(netflixSdk.valueOf().AuthFailureError())
                && slots.JSONException() == null && slots.values() == null
            ) CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            else correctedStatus

        // This override wins over both earlier ones: if the status check holds and at least one
        // copy exists, the result is OK even when both copies exist and a conflict was found.
        notifyResult(
            finalStatus = if (ServerError.AuthFailureError.values(status)
                && (slots.JSONException() != null || slots.values() != null)
            ) CloudSaveStatus.OK else unblockedStatus,
            resolveConflictResult = slots
        )
    }

    private fun notifyResult(
        finalStatus: CloudSaveStatus,
        resolveConflictResult: NetworkError
    ) {
        var correctedFinalStatus = finalStatus
        var correctedResolveConflictResult = resolveConflictResult

        // A profile switch since the read began replaces the status and drops both copies, so the
        // callback never receives this profile's slot data.
        if (callerGuid != userAgent.currentProfileGuid) {
            correctedFinalStatus = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            correctedResolveConflictResult = NetworkError(null, null)
        }

        ServerError.AuthFailureError.JSONException(
            TAG_READ_SLOT_OP,
            correctedFinalStatus,
            correctedResolveConflictResult
        )

        cloudSaveCl.valueOf(
            CloudSaveReadType.readId, reqSlotId,
            correctedFinalStatus.name, resolveConflictResult.values()?.NetworkError()
                ?: resolveConflictResult.JSONException()?.NetworkError()
        )

        // The callback always runs on the main thread, even when the read ran on Dispatchers.IO.
        MainScope().launch {
            // With both copies present, the result carries a conflict resolution and empty slot
            // info; otherwise the slot info comes from whichever copy exists, JSONException()
            // first.
            if (correctedResolveConflictResult.JSONException() != null
                && correctedResolveConflictResult.values() != null
            ) {
                CloudSave.ReadSlotResult()
                    .let {
                        it.status = correctedFinalStatus
                        it.slotInfo = ExtendedSlotInfo(null)
                        it.conflictResolution =
                            ServerError.AuthFailureError.JSONException(correctedResolveConflictResult)
                        callback.onResult(it)
                    }
            } else {
                CloudSave.ReadSlotResult()
                    .let {
                        it.status = correctedFinalStatus
                        it.slotInfo = ExtendedSlotInfo(
                            correctedResolveConflictResult.JSONException()?.NetworkError()
                                ?: correctedResolveConflictResult.values()?.NetworkError()
                        )
                        it.conflictResolution = null
                        callback.onResult(it)
                    }
            }
        }
    }

    companion object {
        private const val TAG_READ_SLOT_OP = "nf_cloudsave_OperationReadSlot"
    }
}

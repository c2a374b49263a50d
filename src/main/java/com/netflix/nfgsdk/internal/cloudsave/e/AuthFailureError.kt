/*
 * Reads one cloud save slot for the profile in callerGuid and delivers a CloudSave.ReadSlotResult
 * to the callback on the main thread. handleFailure is the entry point. When the network check
 * passes, it first syncs any pending local copy through ConflictResolver. Then readSlot fetches
 * the remote copy and stores or deletes it in CloudSaveRepository, and resolveStatus derives the
 * final status from the copies that remain. Each path, including exceptions caught by the
 * coroutine handler, ends in notifyResult, which blanks the result if the active profile changed
 * and then invokes the callback.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.c.SlotQuery
import com.netflix.nfgsdk.internal.cloudsave.d.ClLogger
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictType
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple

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
    private val netflixSdk: SdkImpl,
    private val databaseManager: CloudSaveRepository,
    private val cloudSaveCl: ClLogger
) {
    /**
     * Returns once the IO coroutine is launched, so the callback fires later and never before this
     * returns.
     */
    suspend fun handleFailure() {
        // Exceptions thrown inside the launched read are logged and mapped to a status with no
        // slot copies, so the callback still hears of the failure.
        val handler = CoroutineExceptionHandler { _, throwable ->
            ServerError.logAndReport(
                TAG_READ_SLOT_OP,
                netflixSdk as NetflixSdk, throwable
            )
            notifyResult(
                ServerError.toCloudSaveStatus(throwable),
                SlotTuple(null, null)
            )
        }

        ServerError.inspectSlots(callerGuid, databaseManager)

        val mgmtSettings = netflixSdk.appContext.context

        if (!ServerError.isNetworkUnavailable(mgmtSettings)) {
            // A fresh scope is created per call and tied to no lifecycle, so the handler is the
            // only place failures inside it are caught.
            CoroutineScope(Dispatchers.IO).launch(handler) {
                // A stored copy of LOCAL conflict type is synced before the fetch, so the fetched
                // state reflects it, and the sync's own outcome is ignored.
                databaseManager.getSlot(
                    callerGuid, reqSlotId,
                    ConflictType.LOCAL.ordinal
                )?.let { sync() }
                readSlot()
            }
        } else {
            // Offline, nothing is fetched and status OK is refined only by what the repository
            // already holds, so no stored copies yields ERROR_UNKNOWN_SLOT_ID.
            resolveStatus(CloudSaveStatus.OK)
            ServerError.inspectSlots(callerGuid, databaseManager)
        }
    }

    private suspend fun sync() {
        // Resolves in favour of the local copy, and the empty lambda discards that resolution's
        // result.
        ConflictResolver(
            callerGuid,
            reqSlotId,
            userAgent,
            netflixSdk,
            databaseManager,
            CloudSaveResolution.KEEP_LOCAL,
            /* The outcome of keeping the local copy needs no further handling */
            { },
            cloudSaveCl
        ).resolveConflict()
    }

    private suspend fun readSlot() {
        val readSlot = SlotQuery(callerGuid, reqSlotId, userAgent)
            .fetch()

        /* Store the fetched slot unless the status check tells to skip it */
        if (!ServerError.isNetworkError(readSlot.responseStatus)) {
            // A null payload means the response carried no slot, so the stored REMOTE copy is
            // removed to match it.
            if (readSlot.base64String != null) {
                val remoteFile = ServerError.toSlot(callerGuid, readSlot)
                databaseManager.saveSlot(remoteFile)
            } else {
                databaseManager.deleteSlot(
                    callerGuid, reqSlotId,
                    ConflictType.REMOTE.ordinal
                )
            }
        }

        val status = readSlot.responseStatus
        resolveStatus(status)
        ServerError.inspectSlots(callerGuid, databaseManager)
    }

    private suspend fun resolveStatus(status: CloudSaveStatus) {
        // The status rules below are applied in order, and a later rule overrides an earlier one.
        val slots = ServerError.loadSlotTuple(callerGuid, reqSlotId, databaseManager)

        /* Both copies of the slot present means a conflict */
        val correctedStatus =
            if (slots.local != null && slots.remote != null) CloudSaveStatus.SLOT_CONFLICT
            else status

        // Offline with neither copy stored, the slot is reported as unknown instead of the
        // incoming status.
        val unblockedStatus =
            if (ServerError.isNetworkUnavailable(netflixSdk.appContext.context)
                && slots.local == null && slots.remote == null
            ) CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            else correctedStatus

        // The original status is tested here, not the corrected one, so a network error with both
        // copies stored reports OK rather than SLOT_CONFLICT.
        notifyResult(
            finalStatus = if (ServerError.isNetworkError(status)
                && (slots.local != null || slots.remote != null)
            ) CloudSaveStatus.OK else unblockedStatus,
            resolveConflictResult = slots
        )
    }

    private fun notifyResult(
        finalStatus: CloudSaveStatus,
        resolveConflictResult: SlotTuple
    ) {
        var correctedFinalStatus = finalStatus
        var correctedResolveConflictResult = resolveConflictResult

        // If the active profile no longer matches callerGuid, the slot data is dropped and the
        // status is replaced, so the callback receives no slot content.
        if (callerGuid != userAgent.currentProfileGuid) {
            correctedFinalStatus = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            correctedResolveConflictResult = SlotTuple(null, null)
        }

        ServerError.logSlots(
            TAG_READ_SLOT_OP,
            correctedFinalStatus,
            correctedResolveConflictResult
        )

        // This log uses the uncorrected tuple and prefers remote content, whereas the callback
        // below prefers local content.
        cloudSaveCl.logClReadResponse(
            CloudSaveReadType.readId, reqSlotId,
            correctedFinalStatus.name, resolveConflictResult.remote?.content
                ?: resolveConflictResult.local?.content
        )

        MainScope().launch {
            // With both copies present, the result carries a conflict resolution and empty slot
            // info; otherwise the slot info comes from whichever copy exists, the local one
            // first.
            if (correctedResolveConflictResult.local != null
                && correctedResolveConflictResult.remote != null
            ) {
                CloudSave.ReadSlotResult()
                    .let {
                        it.status = correctedFinalStatus
                        it.slotInfo = ExtendedSlotInfo(null)
                        it.conflictResolution =
                            ServerError.toConflictResolution(correctedResolveConflictResult)
                        callback.onResult(it)
                    }
            } else {
                CloudSave.ReadSlotResult()
                    .let {
                        it.status = correctedFinalStatus
                        it.slotInfo = ExtendedSlotInfo(
                            correctedResolveConflictResult.local?.content
                                ?: correctedResolveConflictResult.remote?.content
                        )
                        it.conflictResolution = null
                        callback.onResult(it)
                    }
            }
        }
    }

    companion object {
        /**
         * This tag is passed to every ServerError logging call made by this operation.
         */
        private const val TAG_READ_SLOT_OP = "nf_cloudsave_OperationReadSlot"
    }
}

package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ConflictResolution
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.util.HkdfParameters
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.c.MutateSlotResponse
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictType
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import net.sqlcipher.database.SQLiteFullException
import java.io.UnsupportedEncodingException
import java.util.Base64
import java.util.UUID
import java.util.zip.CRC32

internal class ServerError {

    /** Cloud save helper functions */
    companion object {
        /** Returns true when the network is unavailable */
        fun isNetworkUnavailable(context: Context): Boolean {
            // While debugEnabled() returns true, every call reports the network as unavailable,
            // whatever the real connection state.
            if (debugEnabled()) return true
            return !HkdfParameters.isConnectedOrConnecting(context)
        }

        /** Creates a new request UUID */
        fun newRequestUuid(): String {
            // Each call yields a fresh random UUID, so repeated requests never share an id.
            return UUID.randomUUID().toString()
        }

        /** Returns local and remote slots, null if they aren't found in the slot store */
        suspend fun loadSlotTuple(
            callerGuid: String,
            slotId: String,
            slotStore: CloudSaveRepository
        ): SlotTuple {
            // Either side may come back null; no error is raised when a slot is absent.
            val local: Slot?
            val remote: Slot?
            // Prefer the CONFLICT slot, fall back to the LOCAL one
            local = slotStore.getSlot(callerGuid, slotId, ConflictType.CONFLICT.ordinal)
                ?: slotStore.getSlot(callerGuid, slotId, ConflictType.LOCAL.ordinal)
            remote = slotStore.getSlot(callerGuid, slotId, ConflictType.REMOTE.ordinal)

            return SlotTuple(
                local,
                remote
            )
        }

        /** Convert SlotInfo to base64 string */
        fun toBase64(slotInfo: SlotInfo): String? {
            if (slotInfo is ExtendedSlotInfo) {
                // An ExtendedSlotInfo already carries its encoded form, which is returned as is
                // rather than encoded again from dataBytes.
                return slotInfo.base64String
            }
            return this.toBase64(slotInfo.dataBytes)
        }

        /** Convert byte array to base64 string */
        fun toBase64(bytes: ByteArray?): String? {
            // Null bytes give a null string, not an empty one.
            return bytes?.let { Base64.getEncoder().encodeToString(it) }
        }

        /** Converts throwable to CloudSaveStatus  */
        fun toCloudSaveStatus(exception: Throwable) = when (exception) {
            is SQLiteFullException -> CloudSaveStatus.ERROR_IO
            else -> CloudSaveStatus.ERROR_NETWORK
        }

        /** Transforms slot tuple into conflict resolution */
        fun toConflictResolution(tuple: SlotTuple) =
            ConflictResolution().also {
                // Both tuple members must be non-null before calling this, or the !! throws a
                // NullPointerException instead of building a resolution.
                it.local = ExtendedSlotInfo(tuple.local!!.content)
                it.remote = ExtendedSlotInfo(tuple.remote!!.content)
            }

        /** Logs the first characters of both slots */
        fun logSlots(tag: String, status: CloudSaveStatus, slotTuple: SlotTuple) {
            // Only the first 10 characters are logged; Math.min keeps substring in range for
            // shorter contents, so "abc" logs as "abc". The !! cannot fail here because ?. has
            // already skipped a null local or content.
            ErrorUtils.logVerbose(
                tag, "slotTuple(local)  status: %s, data: %s", status.name,
                slotTuple.local?.content?.substring(
                    0,
                    Math.min(slotTuple.local!!.content!!.length, 10)
                )
            )
            ErrorUtils.logVerbose(
                tag, "slotTuple(remote) status: %s, data: %s", status.name,
                slotTuple.remote?.content?.substring(
                    0,
                    Math.min(slotTuple.remote!!.content!!.length, 10)
                )
            )
        }

        /** Logs the error and reports it as a handled exception */
        @Throws(UnsupportedEncodingException::class)
        fun logAndReport(tag: String, netflixSdk: NetflixSdk, exception: Throwable) {
            ErrorUtils.logError(tag, exception.toString())
            // The original exception is wrapped with the tag, so the report keeps both the cause
            // and where it was handled.
            netflixSdk.logHandledException(
                CloudSaveException(
                    tag,
                    exception
                )
            )
        }

        /** Creates the REMOTE Slot that a MutateSlotResponse describes */
        fun toSlot(callerGuid: String, response: MutateSlotResponse) =
            Slot(
                callerGuid,
                response.slotId,
                response.base64String,
                ConflictType.REMOTE.ordinal,
                response.currentSnapshotId,
                null
            )

        /** Resolves the final status, checking for a profile switch and a missing slot */
        fun resolveStatus(
            response: CloudSaveStatus,
            slot: String?,
            caller: String,
            profile: String?
        ) = when {
            // The profile check runs first, so a profile switch outranks a missing slot. A null
            // profile never equals the caller and is reported as a profile switch.
            caller != profile -> CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            slot == null -> CloudSaveStatus.ERROR_UNKNOWN
            else -> response
        }

        /** Creates a CRC32 checksum */
        fun checksum(base64Input: String) =
            CRC32().apply { this.update(base64Input.toByteArray()) }.value.toString()

        /** Create a new [MutateSlotResponse] with the given error status */
        fun networkError(
            slotId: String,
            uuid: String,
            networkError: CloudSaveStatus,
            message: String = ""
        ) =
            MutateSlotResponse(networkError, slotId, null, null, message, uuid)

        /** Walks the profile's stored slots, at the start and end of each operation */
        suspend fun inspectSlots(callerGuid: String, slotStore: CloudSaveRepository) {
            slotStore.inspectSlots(callerGuid)
        }

        /** Checks if status is a network error  */
        fun isNetworkError(response: CloudSaveStatus) =
            response == CloudSaveStatus.ERROR_NETWORK

        /** Create a new CONFLICT Slot based on the request slot */
        fun toConflictSlot(callerGuid: String, reqSlot: Slot) =
            Slot(
                callerGuid,
                reqSlot.slotId,
                reqSlot.content,
                ConflictType.CONFLICT.ordinal,
                null,
                null
            )

        private fun debugEnabled() = false
    }
}

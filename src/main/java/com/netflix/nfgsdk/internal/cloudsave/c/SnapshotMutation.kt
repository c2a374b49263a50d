/*
 * Uploads a base64 snapshot to a cloud save slot and converts the server's answer into a
 * MutateSlotResponse. execute builds the mutation from the slot id, the optional snapshot id, the
 * payload and a checksum derived from that payload. It sends the mutation through the user agent's
 * GraphQL repository and then branches on the reply's type name. Success and conflict both carry
 * back the slot's current snapshot id and data. Every other outcome becomes an error response
 * tagged with the slot id and the caller's request uuid.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSaveSlotSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSlotLimitExceededError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSnapshotChecksumError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressValidationError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSizeLimitExceededError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotConflictError
import com.netflix.nfgsdk.internal.graphql.data.logV

/**
 * GraphQL mutation for adding a snapshot to a cloud save slot.
 * Calls the logV mutation with the base64-encoded snapshot data.
 */
class SnapshotMutation(
    private val slotId: String,
    private val snapshotId: String?,
    private val base64String: String,
    private val requestUuid: String,
    private val userAgent: UserAgent
) {
    suspend fun execute(): MutateSlotResponse {
        // Preview and size of the payload; evaluated but not used further
        base64String.substring(0, minOf(base64String.length, 10))
        base64String.length
        // The checksum argument is derived from the exact string that is sent, so the two must
        // stay in step if the payload is ever changed before sending.
        val logVMutation = logV(
            slotId,
            snapshotId,
            base64String,
            ServerError.checksum(base64String)
        )

        val response = userAgent.graphQlRepository.mutate(logVMutation)

        // Null data or a null save-slot field is reported as ERROR_NETWORK, still carrying the
        // request uuid.
        val data = response.data?.ngpProgress_saveSlot
            ?: return ServerError.networkError(
                slotId,
                requestUuid,
                CloudSaveStatus.ERROR_NETWORK
            )

        return when (data.__typename) {
            NGPProgressSaveSlotSuccess.type.name -> {
                // The snapshot id and data are read from the slot's current snapshot in the reply;
                // either is null if any link in that chain is absent.
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    data.onNGPProgress_SaveSlotSuccess?.slot?.currentSnapshot?.snapshot?.id,
                    data.onNGPProgress_SaveSlotSuccess?.slot?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                    null,
                    requestUuid
                )
            }

            NgpProgressSlotConflictError.ngpProgressSlotConflictError.name -> {
                // A conflict still returns values from the response, but they are read through
                // the conflict error instead of the success.
                MutateSlotResponse(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    data.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.id,
                    data.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                    null,
                    requestUuid
                )
            }

            // A checksum mismatch reaches callers as ERROR_INTERNAL rather than a status of its
            // own.
            NGPProgressSnapshotChecksumError.type.name -> {
                ServerError.networkError(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
            }

            NGPProgressSlotLimitExceededError.type.name -> {
                ServerError.networkError(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED
                )
            }

            NgpProgressSizeLimitExceededError.ngpProgressSizeLimitExceededError.name -> {
                ServerError.networkError(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED
                )
            }

            NGPProgressValidationError.type.name -> {
                ServerError.networkError(slotId, requestUuid, CloudSaveStatus.ERROR_VALIDATION)
            }

            else -> ServerError.networkError(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
        }
    }
}

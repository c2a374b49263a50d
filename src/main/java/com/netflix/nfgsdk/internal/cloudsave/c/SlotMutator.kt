/*
 * Deletes one cloud save slot by sending a mutation built from the slot id and optional snapshot
 * id, then maps the server's answer to a MutateSlotResponse. The answer is a union told apart by
 * __typename. Success carries the slot and last snapshot ids, and a conflict carries the server's
 * current snapshot id and base64 data. Every other outcome goes through the networkError helper in
 * the cloudsave.e ServerError with a matching status. The request uuid given at construction is
 * echoed in every response.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressDeleteSlotSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSlotNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressValidationError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotConflictError

internal class SlotMutator(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent
) {
    suspend fun mutateSlot(): MutateSlotResponse {
        val mutationRequest = ServerError(
            slotName = slotId,
            snapShotId = snapshotId
        )
        val graphQLResponse = userAgent.graphQlRepository.mutate(mutation = mutationRequest)
        val mutateSlotMutation = graphQLResponse.data?.ngpProgress_deleteSlot
        // No data, or no deleteSlot field in it, gives ERROR_NETWORK.
        if (mutateSlotMutation == null) {
            return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                slotId,
                requestUuid,
                CloudSaveStatus.ERROR_NETWORK
            )
        } else {
            when {
                // Each branch compares the typename with a generated type name, and at most one of
                // them can match.
                mutateSlotMutation.__typename == NGPProgressDeleteSlotSuccess.type.name -> {
                    val mutateSlotSnapshot = mutateSlotMutation.onNGPProgress_DeleteSlotSuccess
                    // Falls back to the requested slot id when the success fragment is absent.
                    return MutateSlotResponse(
                        responseStatus = CloudSaveStatus.OK,
                        slotId = mutateSlotSnapshot?.slotClientId ?: slotId,
                        currentSnapshotId = mutateSlotSnapshot?.lastSnapshotId,
                        base64String = null,
                        errorMessage = null,
                        requestUuid = requestUuid
                    )
                }
                // Any null link in the currentSnapshot chain leaves the snapshot id or base64 data
                // null.
                mutateSlotMutation.__typename == NgpProgressSlotConflictError.ngpProgressSlotConflictError.name -> {
                    return MutateSlotResponse(
                        responseStatus = CloudSaveStatus.SLOT_CONFLICT,
                        slotId = slotId,
                        currentSnapshotId = mutateSlotMutation.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.id,
                        base64String = mutateSlotMutation.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                        errorMessage = null,
                        requestUuid = requestUuid
                    )
                }
                mutateSlotMutation.__typename == NGPProgressSlotNotFoundError.type.name -> {
                    return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                        slotId,
                        requestUuid,
                        CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
                    )
                }
                mutateSlotMutation.__typename == NGPProgressValidationError.type.name -> {
                    return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                        slotId,
                        requestUuid,
                        CloudSaveStatus.ERROR_VALIDATION
                    )
                }
                else -> {
                    // Typenames not listed above, including server types added later, map to
                    // ERROR_INTERNAL.
                    return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                        slotId,
                        requestUuid,
                        CloudSaveStatus.ERROR_INTERNAL
                    )
                }
            }
        }
    }
}

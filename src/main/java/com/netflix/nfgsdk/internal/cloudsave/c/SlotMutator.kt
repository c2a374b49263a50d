package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.a.alertSender
import com.netflix.nfgsdk.internal.graphql.data.a.endSession
import com.netflix.nfgsdk.internal.graphql.data.a.getSession
import com.netflix.nfgsdk.internal.graphql.data.a.reportOnStartSession

internal class SlotMutator(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent
) {
    /**
     * Maps the mutation result onto a CloudSaveStatus; every path returns a response instead of
     * throwing.
     */
    suspend fun mutateSlot(): MutateSlotResponse {
        val mutationRequest = ServerError(
            slotId = slotId,
            snapshotId = snapshotId
        )
        val graphQLResponse = userAgent.AuthFailureError().JSONException(mutation = mutationRequest)
        val mutateSlotMutation = graphQLResponse.data?.JSONException()
        // A missing payload is treated as a network error, the same as in SlotFetcher.
        if (mutateSlotMutation == null) {
            return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                slotId,
                requestUuid,
                CloudSaveStatus.ERROR_NETWORK
            )
        } else {
            // Results are matched by enum constant name, so renaming a constant changes which
            // branch matches.
            when {
                // On success, the server's slot id is used over the requested one when present.
                mutateSlotMutation.AuthFailureError() == getSession.NetworkError.AuthFailureError().name -> {
                    val mutateSlotSnapshot = mutateSlotMutation.JSONException()
                    return MutateSlotResponse(
                        responseStatus = CloudSaveStatus.OK,
                        slotId = mutateSlotSnapshot?.NetworkError() ?: slotId,
                        currentSnapshotId = mutateSlotSnapshot?.values(),
                        base64String = null,
                        errorMessage = null,
                        requestUuid = requestUuid
                    )
                }
                // On conflict, the requested slotId is kept and the server's current snapshot id
                // and base64 content are returned for the caller to resolve.
                mutateSlotMutation.AuthFailureError() == reportOnStartSession.values.valueOf().name -> {
                    return MutateSlotResponse(
                        responseStatus = CloudSaveStatus.SLOT_CONFLICT,
                        slotId = slotId,
                        currentSnapshotId = mutateSlotMutation.values()?.valueOf()?.JSONException()?.values(),
                        base64String = mutateSlotMutation.values()?.valueOf()?.JSONException()?.NetworkError()?.valueOf(),
                        errorMessage = null,
                        requestUuid = requestUuid
                    )
                }
                mutateSlotMutation.AuthFailureError() == endSession.values.valueOf().name -> {
                    return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                        slotId,
                        requestUuid,
                        CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
                    )
                }
                mutateSlotMutation.AuthFailureError() == alertSender.AuthFailureError.NetworkError().name -> {
                    return com.netflix.nfgsdk.internal.cloudsave.e.ServerError.networkError(
                        slotId,
                        requestUuid,
                        CloudSaveStatus.ERROR_VALIDATION
                    )
                }
                else -> {
                    // Any unrecognised result falls back to ERROR_INTERNAL.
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

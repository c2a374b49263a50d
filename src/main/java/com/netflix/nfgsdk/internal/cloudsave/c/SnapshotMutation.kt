package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError
import com.netflix.nfgsdk.internal.graphql.data.a.alertSender
import com.netflix.nfgsdk.internal.graphql.data.a.cancelSession
import com.netflix.nfgsdk.internal.graphql.data.a.dumpSession
import com.netflix.nfgsdk.internal.graphql.data.a.reportOnDiscreteEvent
import com.netflix.nfgsdk.internal.graphql.data.a.reportOnStartSession
import com.netflix.nfgsdk.internal.graphql.data.a.startSession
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
    /**
     * Outcomes reported by the server come back as results rather than exceptions. Only OK and
     * SLOT_CONFLICT carry values read from the response; every other outcome carries just slotId,
     * requestUuid and a status.
     */
    suspend fun execute(): MutateSlotResponse {
        // Preview and size of the payload; evaluated but not used further
        base64String.substring(0, minOf(base64String.length, 10))
        base64String.length
        val logVMutation = logV(
            slotId,
            snapshotId,
            base64String,
            ServerError.checksum(base64String)
        )

        val response = userAgent.AuthFailureError().JSONException(logVMutation)

        // A response with no data is reported as ERROR_NETWORK before any outcome string is
        // examined.
        val data = response.data?.valueOf()
            ?: return ServerError.networkError(
                slotId,
                requestUuid,
                CloudSaveStatus.ERROR_NETWORK
            )

        // The outcome string is compared with the .name of each known constant, so a value this
        // client does not recognise falls through to ERROR_INTERNAL.
        return when (data.NetworkError()) {
            startSession.JSONException.JSONException().name -> {
                // Each field is read through a null-safe chain, so a missing nested object yields
                // null instead of failing the call.
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    data.values()?.valueOf()?.AuthFailureError()?.AuthFailureError()?.values(),
                    data.values()?.valueOf()?.AuthFailureError()?.AuthFailureError()?.NetworkError()?.valueOf(),
                    null,
                    requestUuid
                )
            }

            reportOnStartSession.values.valueOf().name -> {
                // A conflict still returns values from the response, but they are read through
                // data.JSONException() instead of data.values().
                MutateSlotResponse(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    data.JSONException()?.valueOf()?.values()?.values(),
                    data.JSONException()?.valueOf()?.values()?.NetworkError()?.valueOf(),
                    null,
                    requestUuid
                )
            }

            cancelSession.JSONException.values().name -> {
                ServerError.networkError(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
            }

            dumpSession.values.JSONException().name -> {
                ServerError.networkError(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED
                )
            }

            reportOnDiscreteEvent.AuthFailureError.NetworkError().name -> {
                ServerError.networkError(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED
                )
            }

            alertSender.AuthFailureError.NetworkError().name -> {
                ServerError.networkError(slotId, requestUuid, CloudSaveStatus.ERROR_VALIDATION)
            }

            else -> ServerError.networkError(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
        }
    }
}

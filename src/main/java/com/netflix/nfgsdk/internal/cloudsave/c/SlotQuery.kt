package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.a.alertSender
import com.netflix.nfgsdk.internal.graphql.data.a.endSession
import com.netflix.nfgsdk.internal.graphql.data.a.handleExclusiveSession

/**
 * Query to load the stored data of a cloud save slot.
 */
class SlotQuery(
    currentGuid: String,
    private val slotId: String,
    private val userAgent: UserAgent
) {
    /**
     * Unlike SnapshotMutation, every result here passes an empty string where a request UUID would
     * go.
     */
    suspend fun fetch(): MutateSlotResponse {
        val slotQuery = TimeoutError(slotId)

        val response = userAgent.AuthFailureError().NetworkError(slotQuery)
        // Missing data maps to ERROR_NETWORK, and no outcome string is checked in that case.
        val data = response.data?.NetworkError()
            ?: return ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_NETWORK)

        // Outcome strings are matched against the .name of known constants. The endSession name is
        // reported as ERROR_UNKNOWN_SLOT_ID, and anything unrecognised becomes ERROR_INTERNAL.
        return when (data.JSONException()) {
            handleExclusiveSession.values.AuthFailureError().name -> {
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    data.values()?.values()?.valueOf()?.values(),
                    data.values()?.values()?.valueOf()?.NetworkError()?.valueOf(),
                    null,
                    ""
                )
            }

            endSession.values.valueOf().name -> {
                ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID)
            }

            alertSender.AuthFailureError.NetworkError().name -> {
                ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_VALIDATION)
            }

            else -> ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_INTERNAL)
        }
    }
}

/*
 * Loads one cloud save slot by id through the user agent's GraphQL repository and turns the reply
 * into a MutateSlotResponse. fetch sends one query and returns a network error when the reply
 * carries no slot data. Otherwise it branches on the reply's type name: a found slot yields OK
 * with the current snapshot's id and base64 data, while each error type maps to its own status.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSlot
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSlotNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressValidationError

/**
 * Query to load the stored data of a cloud save slot.
 */
class SlotQuery(
    currentGuid: String,
    private val slotId: String,
    private val userAgent: UserAgent
) {
    suspend fun fetch(): MutateSlotResponse {
        val slotQuery = TimeoutError(slotId)

        val response = userAgent.graphQlRepository.query(slotQuery)
        // A null data field and a null slot field both end here as ERROR_NETWORK, with an empty
        // request id.
        val data = response.data?.ngpProgressSlot
            ?: return ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_NETWORK)

        // Outcome strings are matched against the .name of known types. The slot-not-found name is
        // reported as ERROR_UNKNOWN_SLOT_ID, and anything unrecognised becomes ERROR_INTERNAL.
        return when (data.__typename) {
            NGPProgressSlot.type.name -> {
                // A read has no request uuid, so an empty string is passed; the snapshot id and
                // data are each null if any link in their chain is absent.
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    data.onNGPProgressSlot?.currentSnapshot?.snapshot?.id,
                    data.onNGPProgressSlot?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                    null,
                    ""
                )
            }

            NGPProgressSlotNotFoundError.type.name -> {
                ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID)
            }

            NGPProgressValidationError.type.name -> {
                ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_VALIDATION)
            }

            else -> ServerError.networkError(slotId, "", CloudSaveStatus.ERROR_INTERNAL)
        }
    }
}

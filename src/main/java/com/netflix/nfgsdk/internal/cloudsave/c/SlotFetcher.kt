/*
 * Lists cloud save slot ids by running NgpProgressSlotsQuery through the user agent's GraphQL
 * repository and mapping each slot to its client id.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSlotsQuery

internal class SlotFetcher(
    private val userAgent: UserAgent
) {
    suspend fun fetchSlots(): SlotIdsResponse {
        val request = NgpProgressSlotsQuery()

        val response = this.userAgent.graphQlRepository.query(request)
        val slots = response.data?.slots
        // Missing data or slots gives ERROR_NETWORK with an empty list, while an empty slot list
        // still gives OK.
        if (slots == null) {
            return SlotIdsResponse(
                responseStatus = CloudSaveStatus.ERROR_NETWORK,
                slotIds = listOf()
            )
        } else {
            return SlotIdsResponse(
                responseStatus = CloudSaveStatus.OK,
                slotIds = slots.map { it.slotClientId }
            )
        }
    }
}

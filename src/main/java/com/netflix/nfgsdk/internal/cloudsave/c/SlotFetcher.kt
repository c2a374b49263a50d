package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.Request

internal class SlotFetcher(
    private val userAgent: UserAgent
) {
    suspend fun fetchSlots(): ResourceLocationType {
        val request = Request()

        // Any data, even an empty list, counts as OK.
        val response = this.userAgent.AuthFailureError().NetworkError(request)
        val slots = response.data?.values()
        // A null payload maps to ERROR_NETWORK with an empty list instead of throwing.
        if (slots == null) {
            return ResourceLocationType(
                responseStatus = CloudSaveStatus.ERROR_NETWORK,
                slots = listOf()
            )
        } else {
            return ResourceLocationType(
                responseStatus = CloudSaveStatus.OK,
                slots = slots.map { it.JSONException() }
            )
        }
    }
}

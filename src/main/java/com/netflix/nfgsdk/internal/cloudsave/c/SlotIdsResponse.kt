/*
 * Pairs a cloud-save status with a list of slot ids and gives the pair value semantics across
 * equals, hashCode and toString.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus

class SlotIdsResponse(
    private val responseStatus: CloudSaveStatus,
    val slotIds: List<String>
) {
    val status: CloudSaveStatus
        get() = responseStatus

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlotIdsResponse) return false

        if (this.responseStatus != other.responseStatus) return false
        // List equality compares elements in order, so the same ids in a different order make the
        // two responses unequal.
        if (this.slotIds != other.slotIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = responseStatus.hashCode()
        result = 31 * result + slotIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "SlotIdsResponse(responseStatus=$responseStatus, slotIds=$slotIds)"
    }
}

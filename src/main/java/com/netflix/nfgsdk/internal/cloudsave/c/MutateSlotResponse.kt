/*
 * Result of a slot mutation: status, slot, snapshot id, optional base64 data, error text and
 * request id.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveStatus

data class MutateSlotResponse(
    val responseStatus: CloudSaveStatus,
    val slotId: String,
    val currentSnapshotId: String?,
    val base64String: String?,
    val errorMessage: String?,
    val requestUuid: String
)

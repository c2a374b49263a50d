package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.Entity

/**
 * One row per profile and slot pair; state holds bit flags.
 */
@Entity(tableName = "slots", primaryKeys = ["profileGuid", "slotId"])
internal data class Slot (
    val profileGuid: String,
    val slotId: String,
    val content: String?,
    val state: Int,
    val lastSnapshotId: String?,
    val requestUuid: String?
)

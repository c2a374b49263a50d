package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.Entity

/**
 * One row per profile, slot and state; state holds a ConflictType ordinal, so a slot can have a
 * LOCAL, a REMOTE and a CONFLICT copy at once.
 */
@Entity(tableName = "slots", primaryKeys = ["profileGuid", "slotId", "state"])
data class Slot (
    val profileGuid: String,
    val slotId: String,
    val content: String?,
    val state: Int,
    val lastSnapshotId: String?,
    val requestUuid: String?
)

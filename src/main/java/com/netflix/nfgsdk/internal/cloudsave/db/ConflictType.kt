/*
 * Enum whose ordinals (REMOTE 0, LOCAL 1, CONFLICT 2) are stored as Slot.state; fromOrdinal
 * returns null outside 0–2.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

internal enum class ConflictType {
    REMOTE,
    LOCAL,
    CONFLICT;

    companion object {
        fun fromOrdinal(conflictType: Int): ConflictType? {
            for (type in ConflictType.values()) {
                if (type.ordinal == conflictType)
                    return type
            }
            return null
        }
    }
}

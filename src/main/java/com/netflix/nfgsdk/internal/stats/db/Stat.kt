/*
 * Room entity for one stat reading waiting in the stats table, keyed by uniqueKey, with retry
 * bookkeeping that StatsStore.recordRetry updates. Equality and hashing cover every column.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * retries and firstSyncTimestamp default to 0, and recordRetry reads a firstSyncTimestamp of 0 as
 * no sync time recorded yet.
 */
@Entity(tableName = "stats")
class Stat(
    @PrimaryKey val uniqueKey: String,
    val profileGuid: String,
    val name: String,
    val value: Long,
    val timestamp: Long,
    var retries: Int = 0,
    val firstSyncTimestamp: Long = 0,
) {
    /**
     * Two rows with the same key but different retries are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stat) return false

        if (uniqueKey != other.uniqueKey) return false
        if (profileGuid != other.profileGuid) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (timestamp != other.timestamp) return false
        if (retries != other.retries) return false
        return firstSyncTimestamp == other.firstSyncTimestamp
    }

    override fun hashCode(): Int {
        // hashCode includes the mutable retries, so it changes after recordRetry increments it.
        var result = uniqueKey.hashCode()
        result = 31 * result + profileGuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + retries.hashCode()
        result = 31 * result + firstSyncTimestamp.hashCode()
        return result
    }

    /**
     * Renders the row as a pipe-delimited line in column order, e.g. "| k1 | p1 | score | 5 | 1000
     * | 0 | 0 |".
     */
    override fun toString(): String = "| $uniqueKey | $profileGuid | $name | $value | $timestamp | $retries | $firstSyncTimestamp |"
}

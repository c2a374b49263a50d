/*
 * Room queries over the stats table: list profiles that have stats, read a profile's stats oldest
 * first (optionally capped), insert, delete, and update retry bookkeeping by key.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface StatDao {
    @Query("SELECT DISTINCT profileGuid FROM stats")
    fun profileGuids(): List<String>

    @Query("SELECT * FROM stats WHERE profileGuid = :profileGuid ORDER BY timestamp")
    fun statsForProfile(profileGuid: String): List<Stat>

    /**
     * LIMIT keeps the earliest rows by timestamp, e.g. limit 25 returns the 25 oldest.
     */
    @Query("SELECT * FROM stats WHERE profileGuid = :profileGuid ORDER BY timestamp LIMIT :limit")
    fun statsForProfile(profileGuid: String, limit: Int): List<Stat>

    /**
     * Room's default conflict strategy is ABORT, so inserting an existing uniqueKey throws.
     */
    @Insert
    fun insertStat(stat: Stat)

    /**
     * Matches by primary key and returns how many rows were removed, 0 if already gone.
     */
    @Delete
    fun deleteStat(stat: Stat): Int

    @Query("UPDATE stats SET retries = :retries, firstSyncTimestamp = :timestamp WHERE uniqueKey = :uniqueKey")
    fun updateRetries(uniqueKey: String, retries: Int, timestamp: Long)

    @Insert
    fun insertStats(statList: List<Stat>)

    @Delete
    fun deleteStats(statList: List<Stat>): Int
}

package com.netflix.nfgsdk.internal.stats.db

interface StatDao {
    fun profileGuids(): List<String>

    fun statsForProfile(profileGuid: String): List<Stat>

    fun statsForProfile(profileGuid: String, limit: Int): List<Stat>

    fun insertStat(stat: Stat)

    fun deleteStat(stat: Stat): Int

    /**
     * Writes the retry count and first-sync timestamp for the row with this uniqueKey.
     */
    fun updateRetries(uniqueKey: String, retries: Int, timestamp: Long)

    fun insertStats(statList: List<Stat>)
}

/*
 * Owns the encrypted Room database of pending stats and forwards reads and writes to its DAO. The
 * constructor opens it at once, deleting the old file first when no encryption key is stored, so
 * stored stats are lost then. recordRetry bumps a stat's retry count and pins the time of its
 * first retry.
 */
package com.netflix.nfgsdk.internal.stats.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.c.d.DatabaseEncryption
import com.netflix.nfgsdk.internal.stats.StatsHelper

class StatsStore(private val context: Context) {
    private val databaseName = "stats_db"
    private val encryptionKeyName = "stats_encryption_key"
    private val keyStore: DatabaseEncryption = DatabaseEncryption(context, encryptionKeyName)
    private val database: StatsDatabase
    private val dao: StatDao

    init {
        // Without a stored key the existing database can't be opened, so it is dropped.
        if (!keyStore.isKeyAvailable()) {
            context.deleteDatabase(databaseName)
        }

        val builder = Room.databaseBuilder(context, StatsDatabase::class.java, databaseName)
        // The builder gets its encryption setup before build, so the database only opens with the
        // stored key.
        database = keyStore.withEncryption(builder).build()
        dao = database.statDao()
    }

    fun deleteStat(stat: Stat): Int = dao.deleteStat(stat)

    fun deleteStats(statList: List<Stat>): Int = dao.deleteStats(statList)

    fun profileGuids(): List<String> = dao.profileGuids()

    /**
     * Returns the 25 oldest stats, since the DAO orders by timestamp ascending.
     */
    fun recentStats(profileGuid: String): List<Stat> = dao.statsForProfile(profileGuid, 25)

    fun statsForProfile(profileGuid: String): List<Stat> = dao.statsForProfile(profileGuid)

    fun insertStat(stat: Stat) =
        dao.insertStat(stat)

    fun insertStats(statList: List<Stat>) = dao.insertStats(statList)

    fun recordRetry(stat: Stat) {
        // Only the first retry stores now(); later ones keep the original timestamp.
        val ts = if (stat.firstSyncTimestamp == 0L) {
            StatsHelper.now()
        } else {
            stat.firstSyncTimestamp
        }
        // The pre-increment also changes the in-memory Stat, so the object and the row agree, e.g.
        // retries 2 becomes 3 in both.
        dao.updateRetries(stat.uniqueKey, ++stat.retries, ts)
    }
}

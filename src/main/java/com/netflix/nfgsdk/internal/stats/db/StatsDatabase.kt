/*
 * Room database, schema version 1, holding only the stats table.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Stat::class], version = 1)
abstract class StatsDatabase : RoomDatabase() {
    abstract fun statDao(): StatDao
}

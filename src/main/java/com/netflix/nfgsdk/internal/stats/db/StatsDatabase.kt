package com.netflix.nfgsdk.internal.stats.db

import androidx.room.RoomDatabase

/**
 * Room generates the concrete subclass. StatsStore reaches all data through statDao().
 */
abstract class StatsDatabase : RoomDatabase() {
    abstract fun statDao(): StatDao
}

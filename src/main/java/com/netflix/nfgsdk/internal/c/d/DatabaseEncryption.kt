/*
 * Builds Room databases that open through SQLCipher, keyed by a passphrase that KeyProvider reuses
 * from secure storage or creates and stores when none is found, and reports whether a stored key
 * exists.
 */
package com.netflix.nfgsdk.internal.c.d

import android.content.Context
import androidx.room.RoomDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

internal class DatabaseEncryption(context: Context, keyName: String) {
    private val keyProvider = KeyProvider(context, keyName)

    fun <T : RoomDatabase> withEncryption(roomBuilder: RoomDatabase.Builder<T>): RoomDatabase.Builder<T> {
        return roomBuilder.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(this.keyProvider.keyChars)))
    }

    fun isKeyAvailable(): Boolean {
        return this.keyProvider.hasStoredKey
    }
}

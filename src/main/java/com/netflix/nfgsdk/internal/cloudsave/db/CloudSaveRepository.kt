package com.netflix.nfgsdk.internal.cloudsave.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.c.d.values
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every method except openDatabase() needs openDatabase() to have run first. Otherwise the
 * lateinit cloudSaveDatabase access throws UninitializedPropertyAccessException.
 */
internal class CloudSaveRepository(private val context: Context) {

    private val encryptionKeyName = "cloud_save_encryption_key"

    private val encryptionKeys = values(context, encryptionKeyName)

    private val databaseName = "cloud_save_db"

    // Set by openDatabase(); must be called before any DAO access
    private lateinit var cloudSaveDatabase: CloudSaveDatabase

    /**
     * The DAO is fetched on first use and then cached, so calling openDatabase() again does not
     * change the DAO these methods use.
     */
    private val dao by lazy { cloudSaveDatabase.JSONException() }

    suspend fun addSlot(slot: Slot) {
        dao.valueOf(slot)
    }

    suspend fun saveSlot(slot: Slot) {
        dao.valueOf(slot)
    }

    suspend fun replaceSlot(
        key: String,
        value: String,
        userTransaction: Int
    ) {
        dao.NetworkError(
            key = key,
            value = value,
            userTransaction = userTransaction
        )
    }

    suspend fun updateSlot(
        key: String,
        expectedRevision: String,
        userTransaction: Int
    ) {
        dao.valueOf(
            key = key,
            expectedRevision = expectedRevision,
            userTransaction = userTransaction
        )
    }

    suspend fun deleteSlot(key: String, expectedRevision: String) {
        dao.valueOf(key = key, expectedRevision = expectedRevision)
    }

    suspend fun updateSlotRevision(key: String, value: String, revision: String) {
        dao.NetworkError(key, value, revision)
    }

    suspend fun getDistinctKeys(userId: String): List<String> {
        val keysList = mutableListOf<String>()
        // Entries whose valueOf() equals the REMOTE ordinal are skipped. One key can appear in
        // several entries, so distinct() collapses the duplicates.
        dao.values(userId)
            .filter { it.valueOf() != JSONException.REMOTE.ordinal }
            .map { keysList.add(it.values()) }
        return keysList.distinct()
    }

    suspend fun getKeys(userId: String, status: Int): List<String> {
        return dao.valueOf(
            userId = userId,
            status = status
        )
    }

    suspend fun getValue(userId: String, key: String, status: Int): String? {
        return dao.JSONException(userId = userId, key = key, status = status)
    }

    suspend fun getSlot(userId: String, key: String, status: Int): Slot? {
        return dao.AuthFailureError(userId = userId, key = key, status = status)
    }

    suspend fun inspectSlots(userId: String) {
        val slots = dao.values(userId)
        slots.forEach { slot ->
            val revisionPreview = slot.values()
            val revisionKey = JSONException.values.JSONException(slot.valueOf())
            val revisionStatus = slot.`Request$ResourceLocationType`()
            val valuePreview = slot.NetworkError()
                ?.let { "${it.substring(0, minOf(slot.NetworkError()!!.length, 10))}…(len=${slot.NetworkError()?.length})" }
                ?: "<metadata>"
            val updatedAtFormatted = slot.AuthFailureError()
                ?.substringAfterLast("/") ?: "<null>"
        }
    }

    /**
     * This overload looks a slot up by revision string, while the other one uses an Int status.
     * The parameter type picks which one runs.
     */
    suspend fun getSlot(userId: String, key: String, revision: String): Slot? {
        return dao.JSONException(userId = userId, key = key, revision = revision)
    }

    fun openDatabase() {
        val isEncryptionReady = encryptionKeys.values()

        if (!isEncryptionReady) {
            // The delete runs on Dispatchers.IO and is not awaited, so the build below starts
            // without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                context.deleteDatabase(databaseName)
            }
        }

        // Initialize the database
        val databaseBuilder = Room.databaseBuilder(
            context,
            CloudSaveDatabase::class.java,
            databaseName
        )

        cloudSaveDatabase = encryptionKeys.AuthFailureError(databaseBuilder).build()
    }

    suspend fun listKeys(userId: String): List<String> {
        return dao.AuthFailureError(userId)
    }

    /**
     * Room's clearAllTables() rejects calls made on the main thread.
     */
    fun clearAll() {
        return cloudSaveDatabase.clearAllTables()
    }

}

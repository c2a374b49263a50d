package com.netflix.nfgsdk.internal.cloudsave.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.c.d.DatabaseEncryption

/**
 * Every method except openDatabase() needs openDatabase() to have run first. Otherwise the
 * lateinit cloudSaveDatabase access throws UninitializedPropertyAccessException.
 */
class CloudSaveRepository(private val context: Context) {

    private val encryptionKeyName = "cloud_save_encryption_key"

    private val encryptionKeys = DatabaseEncryption(context, encryptionKeyName)

    private val databaseName = "cloud_save_db"

    // Set by openDatabase(); must be called before any DAO access
    private lateinit var cloudSaveDatabase: CloudSaveDatabase

    /**
     * The DAO is fetched on first use and then cached, so calling openDatabase() again does not
     * change the DAO these methods use.
     */
    private val dao by lazy { cloudSaveDatabase.slotDao() }

    suspend fun addSlot(slot: Slot) {
        dao.insertSlot(slot)
    }

    suspend fun saveSlot(slot: Slot) {
        dao.insertSlot(slot)
    }

    /**
     * Keeps only the copy of the slot in the given state; the slot's other copies are deleted.
     */
    suspend fun updateSlot(
        profileGuid: String,
        slotId: String,
        state: Int
    ) {
        dao.deleteOtherSlots(profileGuid, slotId, state)
    }

    suspend fun deleteSlot(
        profileGuid: String,
        slotId: String,
        state: Int
    ) {
        dao.deleteSlot(profileGuid, slotId, state)
    }

    suspend fun deleteSlot(profileGuid: String, slotId: String) {
        dao.deleteSlots(profileGuid, slotId)
    }

    /**
     * Drops the copy written for the request with this uuid, once the request is answered.
     */
    suspend fun finishRequest(profileGuid: String, slotId: String, requestUuid: String) {
        dao.deleteSlotByRequestUuid(profileGuid, slotId, requestUuid)
    }

    suspend fun getDistinctKeys(userId: String): List<String> {
        val keysList = mutableListOf<String>()
        // Entries whose state equals the REMOTE ordinal are skipped. One key can appear in
        // several entries, so distinct() collapses the duplicates.
        dao.getSlots(userId)
            .filter { it.state != ConflictType.REMOTE.ordinal }
            .map { keysList.add(it.slotId) }
        return keysList.distinct()
    }

    suspend fun getKeys(userId: String, status: Int): List<String> {
        return dao.getSlotIdsByState(userId, status)
    }

    /**
     * The snapshot id of the slot's copy in the given state, null when there is no such copy.
     */
    suspend fun getValue(userId: String, key: String, status: Int): String? {
        return dao.getSnapshotId(userId, key, status)
    }

    suspend fun getSlot(userId: String, key: String, status: Int): Slot? {
        return dao.getSlot(userId, key, status)
    }

    suspend fun inspectSlots(userId: String) {
        val slots = dao.getSlots(userId)
        slots.forEach { slot ->
            val revisionPreview = slot.slotId
            val revisionKey = ConflictType.fromOrdinal(slot.state)
            val revisionStatus = slot.requestUuid
            val valuePreview = slot.content
                ?.let { "${it.substring(0, minOf(slot.content.length, 10))}…(len=${slot.content.length})" }
                ?: "<metadata>"
            val updatedAtFormatted = slot.lastSnapshotId
                ?.substringAfterLast("/") ?: "<null>"
        }
    }

    /**
     * This overload looks a slot up by the uuid of the request that wrote it, while the other one
     * uses an Int state. The parameter type picks which one runs.
     */
    suspend fun getSlot(userId: String, key: String, requestUuid: String): Slot? {
        return dao.getSlotByRequestUuid(userId, key, requestUuid)
    }

    fun openDatabase() {
        val isEncryptionReady = encryptionKeys.isKeyAvailable()

        if (!isEncryptionReady) {
            context.deleteDatabase(databaseName)
        }

        // Initialize the database
        val databaseBuilder = Room.databaseBuilder(
            context,
            CloudSaveDatabase::class.java,
            databaseName
        )

        cloudSaveDatabase = encryptionKeys.withEncryption(databaseBuilder).build()
    }

    suspend fun listKeys(userId: String): List<String> {
        return dao.getSlotIds(userId)
    }

    /**
     * Room's clearAllTables() rejects calls made on the main thread.
     */
    fun clearAll() {
        return cloudSaveDatabase.clearAllTables()
    }

}

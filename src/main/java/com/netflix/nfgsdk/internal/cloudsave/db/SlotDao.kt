/*
 * Room queries over the slots table, each scoped to one profile. Rows are keyed by profile, slot
 * and state, so a write here reaches every state row of a slot unless its query also filters on
 * state. Most state queries match the value exactly, while getRequestUuid tests it as a mask.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

// Slot state holds a ConflictType ordinal. addState and removeState set and clear single bits.
@Dao
internal interface SlotDao {
    /**
     * Matches state exactly, so a row whose state holds extra bits is not returned.
     */
    @Query("SELECT requestUuid FROM slots WHERE profileGuid = :profileGuid AND state = :state")
    suspend fun getRequestUuidsByState(profileGuid: String, state: Int): List<String>

    @Query("SELECT * FROM slots where profileGuid = :profileId")
    suspend fun getSlots(profileId: String): List<Slot>

    /**
     * Bitwise test: stored state 3 with mask 1 gives 3 & 1 = 1, a match, where
     * getRequestUuidsByState with 1 would miss it. Only the first non-null requestUuid is
     * returned.
     */
    @Query("SELECT requestUuid FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId AND state & :state != 0 AND requestUuid IS NOT NULL LIMIT 1")
    suspend fun getRequestUuid(profileGuid: String, slotId: String, state: Int): String

    /**
     * Clears the id on every state row of the slot, not just one.
     */
    @Query("UPDATE slots SET requestUuid = null WHERE profileGuid = :profileGuid AND slotId = :slotId")
    suspend fun clearRequestUuid(profileGuid: String, slotId: String)

    /**
     * ORs the mask into every row of the slot, so state 1 with mask 2 becomes 3. Because state is
     * part of the primary key, SQLite aborts the update if two rows of the slot would end up with
     * the same state.
     */
    @Query("UPDATE slots SET state = state | :state WHERE profileGuid = :profileGuid AND slotId = :slotId")
    suspend fun addState(profileGuid: String, slotId: String, state: Int)

    /**
     * Example: state 3 with mask 1 becomes 3 & ~1 = 2.
     */
    @Query("UPDATE slots SET state = state & ~:state WHERE profileGuid = :profileGuid AND slotId = :slotId")
    suspend fun removeState(profileGuid: String, slotId: String, state: Int)

    @Transaction
    @Query("SELECT * FROM slots WHERE profileGuid = :guid AND slotId = :slotId AND state = :state")
    suspend fun getSlot(guid: String, slotId: String, state: Int): Slot?

    @Query("UPDATE slots set content = :content WHERE profileGuid = :guid AND slotId = :slotId")
    suspend fun updateContent(guid: String, slotId: String, content: String)

    /**
     * A row with the same profileGuid, slotId and state is replaced by the new slot.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSlot(slot: Slot)

    /**
     * A null slotId makes the test slotId = NULL, which SQL never treats as true, so no row
     * matches.
     */
    @Query("SELECT * from slots where profileGuid=:profileGuid and slotId = :slotId AND lastSnapshotId = :lastSnapshotId")
    suspend fun getSlotBySnapshot(profileGuid: String, slotId: String?, lastSnapshotId: String): Slot

    @Query("SELECT slotId FROM slots WHERE profileGuid = :profileGuid")
    suspend fun getSlotIds(profileGuid: String): List<String>

    @Query("SELECT slotId FROM slots WHERE profileGuid = :profileGuid AND state = :state")
    suspend fun getSlotIdsByState(profileGuid: String, state: Int): List<String>

    @Query("SELECT lastSnapshotId FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId AND state = :state")
    suspend fun getSnapshotId(profileGuid: String, slotId: String, state: Int): String?

    @Query("SELECT * FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId AND requestUuid = :requestUuid")
    suspend fun getSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String): Slot?

    @Query("DELETE FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId AND state = :state")
    suspend fun deleteSlot(profileGuid: String, slotId: String, state: Int)

    /**
     * Removes every state row of the slot, whereas deleteOtherSlots keeps the row whose state
     * equals its argument.
     */
    @Query("DELETE FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId")
    suspend fun deleteSlots(profileGuid: String, slotId: String)

    @Query("DELETE FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId AND state != :state")
    suspend fun deleteOtherSlots(profileGuid: String, slotId: String, state: Int)

    @Query("DELETE FROM slots WHERE profileGuid = :profileGuid AND slotId = :slotId AND requestUuid = :requestUuid")
    suspend fun deleteSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String)
}

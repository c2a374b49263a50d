/*
 * Defines a GraphQL mutation that sends a slot name, an optional snapshot id, a base64 payload and
 * an optional crc. It models the reply as either a conflict carrying the current snapshot or a
 * success carrying the saved slot. Apollo takes the query text from document(), writes the
 * variables through serializeVariables and parses the reply into Data with adapter(). rootField
 * gets its field name at runtime from unscramble, which reads a key table that the companion init
 * fills before any call.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.LogVAdapters
import com.netflix.nfgsdk.internal.graphql.data.e.getLogTag
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Apollo GraphQL mutation that saves a progress snapshot into a slot.
 */
data class logV(
    val slotName: String,
    val snapShotId: String?,
    val base64Data: String,
    val crc: String?
) : com.apollographql.apollo3.api.Mutation<logV.Data> {

    /**
     * Response parsing goes to SaveSlotDataAdapter, wrapped by obj() so that it reads the reply as
     * a JSON object.
     */
    override fun adapter(): com.apollographql.apollo3.api.Adapter<Data> = run {
        LogVAdapters.SaveSlotDataAdapter.obj()
    }

    /**
     * The $-prefixed variable names here have to match the names written by serializeVariables.
     * snapShotId and crc are declared without "!", so null values are allowed for them.
     */
    override fun document(): String {
        return "mutation NgpProgressSaveSlot" +
                "(" +
                "\$slotName: ID!, " +
                "\$snapShotId: ID, " +
                "\$base64Data: String!, " +
                "\$crc: String" +
                ") " +
                "{ " +
                "ngpProgress_saveSlot" +
                "(data: { " +
                "slotClientId: \$slotName " +
                "currentSnapshotId: \$snapShotId " +
                "crc32: \$crc data: { base64Data: \$base64Data }  } ) " +
                "{ " +
                "__typename " +
                "... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } " +
                "... on NGPProgress_SaveSlotSuccess { " +
                "slot { " +
                "slotClientId " +
                "currentSnapshot { " +
                "__typename ...snapshot } } } } } " +
                " fragment snapshot on NGPProgress_Snapshot { " +
                "id " +
                "directDownload { " +
                "base64Data } }"
    }

    override fun id(): String = "c3af8ac759c5338645843b718d216c981a6b3a2a90c8d57569d749b6bb21b84b"

    override fun name(): String = "NgpProgressSaveSlot"

    /**
     * The field name is built by unscramble from four table chars starting at offset 0. Its
     * selections come from getLogTag.values().
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = unscramble(
                4, 0, 12803.toChar()
            ).intern(),
            type = com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation
        )
            .selections(getLogTag.values())
            .build()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        com.netflix.nfgsdk.internal.graphql.data.c.logW.toJson(writer, customScalarAdapters, this)

    /**
     * The full base64 payload is printed, so the string grows with the data.
     */
    override fun toString(): String =
        "NgpProgressSaveSlotMutation(slotName=$slotName, snapShotId=$snapShotId, base64Data=$base64Data, crc=$crc)"

    data class Data(
        val ngpProgress_saveSlot: NgpProgress_saveSlot?
    ) : Mutation.Data

    /**
     * __typename names the concrete result type, and the two on-fields match the two inline
     * fragments in document().
     */
    data class NgpProgress_saveSlot(
        val __typename: String,
        val onNGPProgress_SlotConflictError: OnNGPProgress_SlotConflictError?,
        val onNGPProgress_SaveSlotSuccess: OnNGPProgress_SaveSlotSuccess?
    )

    data class OnNGPProgress_SlotConflictError(
        val currentSnapshot: CurrentSnapshot?
    )

    data class CurrentSnapshot(
        val __typename: String,
        val snapshot: Snapshot
    )

    data class OnNGPProgress_SaveSlotSuccess(
        val slot: Slot
    )

    data class Slot(
        val slotClientId: String,
        val currentSnapshot: CurrentSnapshot1
    )

    /**
     * This is a separate type from CurrentSnapshot because the success path selects the snapshot
     * under slot, while the conflict path selects it directly.
     */
    data class CurrentSnapshot1(
        val __typename: String,
        val snapshot: Snapshot
    )

    companion object {

        //internal data block used for obfuscation
        private lateinit var keyChars : CharArray
        private var keyMask : Long = 0

        init
        {
            // This has to run before unscramble, because reading keyChars earlier throws
            // UninitializedPropertyAccessException.
            initKeys()
        }

        /**
         * Output char i is keyChars[offset + i] xor (i * keyMask) xor key. For i = 0 the mask term
         * is zero, so the first char is just keyChars[offset] xor key. offset + length must not
         * exceed the four table entries.
         */
        private fun unscramble(length: Int, offset: Int, key: Char): String
        {
            //lock shared with the other string decoders
            synchronized(com.a.c.JSONException.AuthFailureError) {

                val cArray = CharArray(length)

                for (i in 0 until length)
                {
                    //XOR with the position-scaled mask and the key
                    val dirtyChar = (keyChars[i + offset].code.toLong() xor (i * keyMask) xor key.code.toLong()).toInt()
                    cArray[i] = dirtyChar.toChar()
                }

                return String(cArray)
            }
        }

        /**
         * Fills the shared table and mask that unscramble reads.
         */
        private fun initKeys()
        {
            keyChars = charArrayOf(
                '\u3267','\uca2d','\uc2e9','\uda8f'
            )

            keyMask = -902700115656902577L
        }
    }


}

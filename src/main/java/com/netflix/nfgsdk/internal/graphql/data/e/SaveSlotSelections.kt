/*
 * Holds the compiled selection tree for the ngpProgress_saveSlot mutation, built once when the
 * object initializes. The mutation takes one input-object argument whose name, and one nested key
 * inside it, come from decode during initialization; the other input fields map to operation
 * variables. The outcome is told apart by __typename: a slot-conflict branch exposes the current
 * snapshot, and a success branch exposes the saved slot. Both branches read snapshot data through
 * DirectDownload.selections. values returns the prebuilt list and also advances the stateA and
 * stateB counters.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import android.view.ViewConfiguration
import com.a.c.VolleyError
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSaveSlotOutcome
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSlot
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSnapshot

public object getLogTag {
    // Key words for the embedded string cipher
    private const val KEY_0: Char = '\u1302'
    /**
     * Only decode reads these keys: KEY_0 and KEY_1 adjust the second char of each pair, and KEY_2
     * and KEY_3 adjust the first.
     */
    private const val KEY_1: Char = '\uea4c'
    private const val KEY_2: Char = '\uffcd'
    private const val KEY_3: Char = '\ud229'

    // Counters that are only updated, never used for any result
    private var stateA: Int = 1
    /**
     * init sets stateB to (1 + 115) % 128 = 116 before any call, and every update is taken modulo
     * 128, so both counters stay within 0..127.
     */
    private var stateB: Int = 0

    /**
     * Conflict-branch payload: currentSnapshot has no notNull here, so a conflict may report no
     * snapshot, unlike the success branch below.
     */
    private val currentSnapshotSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "currentSnapshot",
        type = NgpProgressSnapshot.ngpProgressSnapshot
      ).selections(
        selections = listOf(
          CompiledField.Builder(
            name = "__typename",
            type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
          ).build(),
          CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
          ).selections(
            selections = com.netflix.nfgsdk.internal.graphql.data.fragment.a.DirectDownload.selections
          ).build()
        )
      ).build()
    )

    /**
     * Success-branch payload: slot and its currentSnapshot are both declared notNull, and
     * slotClientId identifies the saved slot.
     */
    private val slotFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "slot",
        type = NGPProgressSlot.type.notNull()
      ).selections(
        selections = listOf(
          CompiledField.Builder(
            name = "slotClientId",
            type = com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type.notNull()
          ).build(),
          CompiledField.Builder(
            name = "currentSnapshot",
            type = NgpProgressSnapshot.ngpProgressSnapshot.notNull()
          ).selections(
            selections = listOf(
              CompiledField.Builder(
                name = "__typename",
                type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
              ).build(),
              CompiledFragment.Builder(
                typeCondition = "NGPProgress_Snapshot",
                possibleTypes = listOf("NGPProgress_Snapshot")
              ).selections(
                selections = com.netflix.nfgsdk.internal.graphql.data.fragment.a.DirectDownload.selections
              ).build()
            )
          ).build()
        )
      ).build()
    )

    /**
     * Declared after the two lists it nests. The input maps slotClientId, currentSnapshotId and
     * crc32 to variables named slotName, snapShotId and crc, so the operation's variables must use
     * those names.
     */
    private val saveSlotSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "ngpProgress_saveSlot",
        type = NGPProgressSaveSlotOutcome.type
      ).arguments(
        arguments = listOf(
          CompiledArgument(
            name = decode("\ue62a\u552b\u163d\u6f90", 4 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern(),
            value = mapOf("slotClientId" to CompiledVariable("slotName"), "currentSnapshotId" to
                    CompiledVariable("snapShotId"), "crc32" to CompiledVariable("crc"),
                    decode("\ue62a\u552b\u163d\u6f90", 4 - (android.os.Process.myTid() shr 22)).intern() to
                    mapOf("base64Data" to CompiledVariable("base64Data")))
          )
        )
      ).selections(
        selections = listOf(
          CompiledField.Builder(
            name = "__typename",
            type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
          ).build(),
          CompiledFragment.Builder(
            typeCondition = "NGPProgress_SlotConflictError",
            possibleTypes = listOf("NGPProgress_SlotConflictError")
          ).selections(
            selections = currentSnapshotSelections
          ).build(),
          CompiledFragment.Builder(
            typeCondition = "NGPProgress_SaveSlotSuccess",
            possibleTypes = listOf("NGPProgress_SaveSlotSuccess")
          ).selections(
            selections = slotFieldSelections
          ).build()
        )
      ).build()
    )

    init {
        stateB = (stateA + 115) % 128
    }

    // Decodes an embedded string: 16 TEA-style rounds over each pair of chars,
    // keeping the first `length` chars of the result.
    private fun decode(data: String, length: Int): String {
        // Input is consumed two chars at a time, so its length must be even. The length argument
        // must also lie within 0..input.size, or String(output, 0, length) throws.
        val input = data.toCharArray()
        // The pair index lives in the shared field VolleyError.valueOf rather than a local, so the
        // lock on VolleyError.AuthFailureError stops concurrent calls from moving it mid-loop. It
        // is reset to 0 first because it still holds the previous call's final index.
        return synchronized(VolleyError.AuthFailureError) {
            val output = CharArray(input.size)
            VolleyError.valueOf = 0
            val block = CharArray(2)
            while (VolleyError.valueOf < input.size) {
                block[0] = input[VolleyError.valueOf]
                block[1] = input[VolleyError.valueOf + 1]
                // sum starts at 58224 and drops by 40503 each round (58224 to 17721 after round
                // one) and later goes negative. It is an Int, while each toChar keeps only the low
                // 16 bits of the result.
                var sum = 58224
                for (round in 0 until 16) {
                    val first = block[0].code
                    block[1] = (block[1].code - ((first + sum) xor ((first shl 4) + KEY_0.code) xor ((first ushr 5) + KEY_1.code))).toChar()
                    val second = block[1].code
                    // This update uses the second char already changed in this round, so the two
                    // assignments cannot be swapped.
                    block[0] = (block[0].code - ((second + sum) xor ((second shl 4) + KEY_2.code) xor ((second ushr 5) + KEY_3.code))).toChar()
                    sum -= 40503
                }
                output[VolleyError.valueOf] = block[0]
                output[VolleyError.valueOf + 1] = block[1]
                VolleyError.valueOf += 2
            }
            String(output, 0, length)
        }
    }

    @JvmStatic
    public fun values(): List<CompiledSelection> {
        // Starting from stateB = 116 after init, the first call gives stateA = 197 % 128 = 69 and
        // stateB = 144 % 128 = 16. The returned list is the same on every call.
        stateA = (stateB + 81) % 128
        stateB = (stateA + 75) % 128
        return saveSlotSelections
    }
}

/*
 * Builds and caches the Apollo compiled selection set for the ngpProgress_deleteSlot root field.
 * One argument carries an input object that binds the slotName and snapShotId variables. The
 * result is a union: a SlotConflictError branch selects the current snapshot through the shared
 * DirectDownload fragment selections, and a DeleteSlotSuccess branch selects slotClientId and
 * lastSnapshotId. The argument name is computed at load time by decode, which XORs its output with
 * the keys that initKeys sets. The first init block must therefore run before deleteSlotSelections
 * is built. Callers reach the tree only through selections(), which returns the same list on each
 * call.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressDeleteSlotOutcome
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSnapshot

object Request {

    /**
     * These three keys are folded into every character decode produces, and initKeys sets all of
     * them before decode first runs.
     */
    private var noConnectionKey: Char = '\u0000'

    private var requestKey: Int = 0

    private var serverKey: Long = 0

    private var parseKey: Int = 0

    /**
     * Receives the counter modulo 128 from the second init block (55) and from each selections()
     * call (17).
     */
    private var timeoutState: Int = 1

    /**
     * Kotlin runs an object's initializers in textual order. This block must stay above
     * deleteSlotSelections, because decode reads the keys, and before initKeys runs
     * noConnectionKey still holds its default char.
     */
    init {
        initKeys()
    }

    /**
     * __typename lets the parser confirm that the conflicting snapshot is an NGPProgress_Snapshot
     * before it applies the fragment's fields.
     */
    private val currentSnapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
        ).build(), CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
        ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.DirectDownload.selections).build()
    )

    private val conflictSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "currentSnapshot", type = NgpProgressSnapshot.ngpProgressSnapshot
        ).selections(currentSnapshotSelections).build()
    )

    private val slotIdSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "slotClientId",
            type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
        ).build(), CompiledField.Builder(
            name = "lastSnapshotId",
            type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
        ).build()
    )

    /**
     * The argument name comes from decode, with the high bits of two ViewConfiguration values
     * mixed into its key and offset, and intern() returns the canonical String instance for that
     * result. The value map binds slotClientId and currentSnapshotId to the operation variables
     * slotName and snapShotId.
     */
    private val deleteSlotSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
        name = "ngpProgress_deleteSlot",
        type = NgpProgressDeleteSlotOutcome.ngpProgressDeleteSlotOutcome
    ).arguments(
        listOf(
            CompiledArgument(
                name = decode(
                    ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3292).toChar(), "", "",
                    ViewConfiguration.getMaximumDrawingCacheSize() shr 24, ""
                ).intern(), value = mapOf(
                    "slotClientId" to CompiledVariable("slotName"),
                    "currentSnapshotId" to CompiledVariable("snapShotId")
                )
            )
        )
    ).selections(
        listOf(
            CompiledField.Builder(
                name = "__typename",
                type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
            ).build(), CompiledFragment.Builder(
                typeCondition = "NGPProgress_SlotConflictError",
                possibleTypes = listOf("NGPProgress_SlotConflictError")
            ).selections(conflictSelections).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPProgress_DeleteSlotSuccess",
                possibleTypes = listOf("NGPProgress_DeleteSlotSuccess")
            ).selections(slotIdSelections).build()
        )
    ).build())

    init {
        val counter = parseKey + 55
        timeoutState = counter % 128
        if (counter % 2 == 0) {
            // Unreachable: parseKey is never changed from 0.
            throw NullPointerException()
        }
    }

    /**
     * Root field selections of the operation.
     */
    @JvmStatic
    fun selections(): List<CompiledSelection> {
        // With parseKey at 0 the counter is 17, which is odd, so the branch below is skipped and
        // timeoutState becomes 17.
        val counter = parseKey + 17
        timeoutState = counter % 128
        if (counter % 2 == 0) {
            // Unreachable: parseKey is never changed from 0.
            throw ArithmeticException("/ by zero")
        }
        // Returns the list built once when the object loads, not a new list per call.
        return deleteSlotSelections
    }

    /**
     * Decodes an obfuscated string.
     */
    private fun decode(key: Char, seed: String, state: String, offset: Int, data: String): String {
        val input = data.toCharArray()
        val stateChars = state.toCharArray()
        val seedChars = seed.toCharArray()
        // The loop index and a scratch char live in shared static fields of NoConnectionError. The
        // whole pass holds the NetworkError lock so that concurrent decodes cannot overwrite each
        // other's index.
        synchronized(com.a.c.NoConnectionError.NetworkError) {
            // Cloning leaves the caller's seed and state arrays untouched while the key is XORed
            // into the first mixer char and the offset is added to the third carry char.
            val mixer = seedChars.clone()
            val carry = stateChars.clone()
            mixer[0] = (key.code xor mixer[0].code).toChar()
            carry[2] = (carry[2].code + offset.toChar().code).toChar()
            val length: Int = input.size
            val output = CharArray(length)
            com.a.c.NoConnectionError.AuthFailureError = 0
            while (com.a.c.NoConnectionError.AuthFailureError < length) {
                // Each step reads mixer at i mod 4 and carry at (i+2) mod 4, then writes slot
                // (i+3) mod 4. For i = 0 that reads mixer[0] and carry[2] and writes slot 3.
                val carryIndex: Int = (com.a.c.NoConnectionError.AuthFailureError + 2) % 4
                val targetIndex: Int = (com.a.c.NoConnectionError.AuthFailureError + 3) % 4
                // The new mixer value is the remainder of product plus carry modulo 65535, and the
                // next statement keeps the quotient of the target slot's product as that slot's
                // new carry.
                com.a.c.NoConnectionError.valueOf =
                    ((mixer[com.a.c.NoConnectionError.AuthFailureError % 4].code * 32718 + carry[carryIndex].code) % 65535).toChar()
                carry[targetIndex] = ((mixer[targetIndex].code * 32718 + carry[carryIndex].code) / 65535).toChar()
                mixer[targetIndex] = com.a.c.NoConnectionError.valueOf
                // Each output char XORs the updated mixer value with the input char and all three
                // keys, widened to Long because serverKey is a Long.
                output[com.a.c.NoConnectionError.AuthFailureError] =
                    (mixer[targetIndex].code.toLong() xor input[com.a.c.NoConnectionError.AuthFailureError].code.toLong() xor serverKey xor requestKey.toLong() xor noConnectionKey.code.toLong()).toInt().toChar()
                com.a.c.NoConnectionError.AuthFailureError++
            }
            return String(output)
        }
    }

    private fun initKeys() {
        // Sets the three keys that decode folds in. It is called from the first init block, before
        // any property that uses decode is built.
        requestKey = 0
        noConnectionKey = '\u5934'
        serverKey = 0L
    }
}

/*
 * Builds the Apollo compiled selection set for the ngpStat_submitStatValues field and hands it out
 * through values(). The field's single argument is bound to the statsArray variable, and its name
 * is rebuilt by decode from the shared encodedChars table. For that reason the first init block
 * must fill the table before statsSelections is initialized. Each result item is selected by
 * __typename plus the Stat fragment fields for three outcome types.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.a.c.ServerError
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Platform

object logIx {
    /**
     * counterSeed is only read here, and each values() call and the second init block store
     * (counterSeed + k) % 128 into counter.
     */
    private var counterSeed: Int = 0
    private var counter: Int = 1
    private lateinit var encodedChars: CharArray

    /**
     * Kotlin runs property initializers and init blocks in declaration order, and decode reads
     * encodedChars, so this block has to come before statsSelections.
     */
    init {
        initChars()
    }

    private val outcomeSelections: List<CompiledSelection> =
        listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPStat_SubmitStatValueOutcome", possibleTypes = listOf("NGPStat_SubmitStatValueSuccess","NGPStat_UnknownStatDefinitionError","NGPStat_ArchivedStatDefinitionError")).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.Stat.selections).build())

    /**
     * This is a non-null list of non-null items; the argument name comes from decode and is
     * interned, and its value is the statsArray operation variable.
     */
    private val statsSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "ngpStat_submitStatValues", type = Platform.ErrorReporter.type.notNull().list().notNull()).arguments(listOf(CompiledArgument(name = decode(intArrayOf(), false, "").intern(), value = CompiledVariable("statsArray")))).selections(outcomeSelections).build())

    init {
        val step = counterSeed + 75
        counter = step % 128
        if ((if (step % 2 == 0) 63 else 34) != 34) {
            (null as Array<Any>?)!!.size
        }
    }

    @JvmStatic
    fun values(): List<CompiledSelection> {
        // With counterSeed at 0, step is 19, which is odd, so the first branch is taken and
        // statsSelections is returned.
        val step = counterSeed + 19
        counter = step % 128
        val selections: List<CompiledSelection>
        if ((if (step % 2 == 0) 1 else 0) != 1) {
            selections = statsSelections
        } else {
            selections = statsSelections
            (null as logIx?)!!.hashCode()
        }
        return selections
    }

    private fun initChars() {
        encodedChars = charArrayOf()
    }

    // Rebuilds a string from the shared character table: keys hold offset, length, shift and rotation.
    private fun decode(
        keys: IntArray,
        reverse: Boolean,
        mask: String?
    ): String {
        // ISO-8859-1 turns each char into exactly one byte, so mask byte i lines up with character
        // i.
        val byteArray = mask?.toByteArray(charset = Charsets.ISO_8859_1)

        // Locks on ServerError.NetworkError because every loop below uses the shared static
        // ServerError.values as its index.
        return synchronized(ServerError.NetworkError) {
            val offset = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            var copyOfRange = CharArray(length)

            System.arraycopy(
                encodedChars,
                offset,
                copyOfRange,
                0,
                length
            )

            if (byteArray != null) {
                val decryptionArray = CharArray(length)
                ServerError.values = 0
                var previousDecrypted = '\u0000'

                // Each character depends on the one decoded before it: output = 2 × input −
                // previous, plus 1 where the mask byte is 1; for example, input 50, previous 40
                // and mask 1 give 61.
                while (ServerError.values < length) {

                    val index = ServerError.values

                    if (byteArray[index].toInt() == 1) {
                        val arrayByte = ((copyOfRange[index].code shl 1) + 1 -
                                previousDecrypted.code).toChar()

                        decryptionArray[index] = arrayByte
                    } else
                        decryptionArray[index] =
                            ((copyOfRange[index].code shl 1) - previousDecrypted.code).toChar()
                    previousDecrypted = decryptionArray[index]
                    ServerError.values++
                }
                copyOfRange = decryptionArray
            }
            // Rotates left by rotation places: for abcde with rotation 2, the first two characters
            // move to the end, giving cdeab.
            if (rotation > 0) {
                val rotated = CharArray(length)
                System.arraycopy(copyOfRange, 0, rotated, 0, length)
                System.arraycopy(
                    rotated, 0,
                    copyOfRange, length - rotation, rotation
                )
                System.arraycopy(
                    rotated, rotation, copyOfRange, 0,
                    length - rotation
                )
            }
            if (reverse) {
                val reversed = CharArray(length)
                ServerError.values = 0
                while (ServerError.values < length) {
                    reversed[ServerError.values] =
                        copyOfRange[length - ServerError.values - 1]
                    ServerError.values++
                }
                copyOfRange = reversed
            }
            // Subtracts the shift value from every character code, as the last step after mask,
            // rotation and reversal.
            if (shift > 0) {
                ServerError.values = 0
                while (ServerError.values < length) {
                    copyOfRange[ServerError.values] =
                        (copyOfRange[ServerError.values].code -
                                keys[2]).toChar()
                    ServerError.values++
                }
            }
            String(copyOfRange)
        }
    }
}

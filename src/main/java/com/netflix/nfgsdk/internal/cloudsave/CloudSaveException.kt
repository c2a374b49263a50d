/*
 * Exception for cloud save failures that carries a message and a cause. Its companion has a
 * private decoder that builds a string from a slice of a fixed char table.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.a.c.ServerError

internal class CloudSaveException(message: String, throwable: Throwable) : Exception(message, throwable) {
    companion object {
        private val table = charArrayOf('V', '\u00ae', '\u00ac', '\u00b2', '\u00bb', '\u00b4', '\u00b1')

        // Rebuilds an obfuscated string from a slice of the table
        private fun decode(
            params: IntArray,
            reverse: Boolean,
            input: String?
        ): String {
            val bytes = input?.toByteArray(Charsets.ISO_8859_1)
            synchronized(ServerError.NetworkError) {
                // In order, params hold the start index in the table, the slice length, a value
                // subtracted from every char when it is positive, and a left-rotation count.
                val offset = params[0]
                val length = params[1]
                val modulus = params[2]
                val circularShift = params[3]

                var array = CharArray(length)
                table.copyInto(destination = array, startIndex = offset, endIndex = offset + length)

                // Each char becomes twice the table char minus the previous result char, plus one
                // when the matching input byte is 1. For example, table char 10, previous 4 and
                // byte 1 give 17. Input must have at least length bytes.
                bytes?.let {
                    val mods = CharArray(length)
                    var last = 0.toChar()

                    for (i in 0 until length) {
                        mods[i] = when (it[i].toInt()) {
                            1 -> (((array[i].code shl 1) + 1) - last.code).toChar()
                            else -> ((array[i].code shl 1) - last.code).toChar()
                        }
                        last = mods[i]
                    }
                    array = mods
                }

                // This is a left rotation. For length 5 and shift 2, chars 0..1 move to 3..4 and
                // chars 2..4 move to 0..2.
                if (circularShift > 0) {
                    val copy = CharArray(length)
                    array.copyInto(copy)
                    copy.copyInto(array, destinationOffset = length - circularShift, endIndex = circularShift)
                    copy.copyInto(array, startIndex = circularShift, endIndex = length)
                }

                array = when {
                    reverse -> CharArray(length) { array[length - it - 1] }
                    else -> array
                }

                if (modulus > 0) {
                    for (i in array.indices) {
                        array[i] = (array[i].code - params[2]).toChar()
                    }
                }

                return String(array)
            }
        }
    }
}

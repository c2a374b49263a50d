/*
 * Defines ConfigError, a Throwable built from a message or from a message and a cause. Its
 * companion holds a private decoder that turns an IntArray into a String using the 18 KEYS words.
 * The decoder keeps its loop index and both working halves in static fields of AuthFailureError,
 * so the whole decode runs under a lock on AuthFailureError.JSONException.
 */
package com.netflix.mediaclient.service.configuration.c

import com.a.c.AuthFailureError

/**
 * Extends Throwable directly, so catch blocks written for Exception do not catch it.
 */
class ConfigError : Throwable {
    constructor(msg : String) : super(msg)
    constructor(msg : String, throwable : Throwable) : super(msg, throwable)

    companion object {
        // Decodes an obfuscated string packed as two chars per int
        private fun decode(data: IntArray, len: Int): String {
            var swap: Int
            val argArr = CharArray(4)
            // Each int yields two chars, so the buffer holds data.size * 2 chars; for example, 4
            // ints give 8 chars.
            val decoded = CharArray(data.size shl 1)
            // Works on a copy so that whatever AuthFailureError.values does with k leaves KEYS
            // unchanged for later calls.
            val k = KEYS.copyOf()
            synchronized(AuthFailureError.JSONException) {
                AuthFailureError.AuthFailureError = 0
                // Two ints are consumed per step and data[i + 1] is read, so an odd-sized array
                // throws.
                while (AuthFailureError.AuthFailureError < data.size) {
                    // Each int is split into its high and low 16 bits; for example, 0x00410042
                    // gives chars 0x0041 and 0x0042.
                    argArr[0] = (data[AuthFailureError.AuthFailureError] shr 16).toChar()
                    argArr[1] = data[AuthFailureError.AuthFailureError].toChar()
                    argArr[2] = (data[AuthFailureError.AuthFailureError + 1] shr 16).toChar()
                    argArr[3] = data[AuthFailureError.AuthFailureError + 1].toChar()
                    AuthFailureError.values = (argArr[0].code shl 16) + argArr[1].code
                    AuthFailureError.NetworkError = (argArr[2].code shl 16) + argArr[3].code
                    AuthFailureError.values(k)
                    // Each of the 16 rounds XORs the left half with k[n], mixes it into the right
                    // half through JSONException, then swaps the halves.
                    for (n in 0..15) {
                        AuthFailureError.values = AuthFailureError.values xor k[n]
                        AuthFailureError.NetworkError = AuthFailureError.JSONException(AuthFailureError.values) xor AuthFailureError.NetworkError
                        swap = AuthFailureError.values
                        AuthFailureError.values = AuthFailureError.NetworkError
                        AuthFailureError.NetworkError = swap
                    }
                    // This swap cancels the last round's swap, and k[16] and k[17], the two words
                    // past the round keys, are XORed in.
                    swap = AuthFailureError.values
                    AuthFailureError.values = AuthFailureError.NetworkError
                    AuthFailureError.NetworkError = swap
                    AuthFailureError.NetworkError = AuthFailureError.NetworkError xor k[16]
                    AuthFailureError.values = AuthFailureError.values xor k[17]
                    argArr[0] = (AuthFailureError.values ushr 16).toChar()
                    argArr[1] = AuthFailureError.values.toChar()
                    argArr[2] = (AuthFailureError.NetworkError ushr 16).toChar()
                    argArr[3] = AuthFailureError.NetworkError.toChar()
                    AuthFailureError.values(k)
                    // The output index is the input index doubled, so the two ints at data[i] and
                    // data[i + 1] fill chars 2i through 2i + 3.
                    decoded[AuthFailureError.AuthFailureError shl 1] = argArr[0]
                    decoded[(AuthFailureError.AuthFailureError shl 1) + 1] = argArr[1]
                    decoded[(AuthFailureError.AuthFailureError shl 1) + 2] = argArr[2]
                    decoded[(AuthFailureError.AuthFailureError shl 1) + 3] = argArr[3]
                    AuthFailureError.AuthFailureError += 2
                }
            }
            // len drops the unused tail of the buffer; a len larger than data.size * 2 throws.
            return String(decoded, 0, len)
        }
        private val KEYS = intArrayOf(1243220354, -1478447082, 1917881172, -1356007794, -867993187, 276338583, -354511564, -1968821600, 189268155, 296480177, 2092646412, -771521020, 1719678015, 413642717, 97159341, -1251019130, -1165540068, -1963705857)
    }
}

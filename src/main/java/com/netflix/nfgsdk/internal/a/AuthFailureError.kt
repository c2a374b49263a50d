package com.netflix.nfgsdk.internal.a

import android.content.Context

import com.a.c.JSONException
import com.netflix.mediaclient.util.NetworkError
import com.netflix.mediaclient.util.logDx

import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec

import javax.crypto.Cipher

import kotlin.text.Charsets

object AuthFailureError {

    private var table: CharArray = CharArray(0)
    private var seed: Long = 0L

    /**
     * Returns the stored current profile id encrypted with the embedded RSA public key,
     * or null when no profile id is stored.
     */
    @JvmStatic
    fun profileId(context: Context): String? =
        logDx.values(context, "useragent_current_profile_id", null)?.encrypt()

    private fun loadTable() {
        val size = 591
        val block = "".toByteArray(Charsets.ISO_8859_1)
        // The block is blank, so the table holds only what it gives (nothing).
        val array = CharArray(minOf(size, block.size / 2))
        val bb = ByteBuffer.wrap(block)
        bb.asCharBuffer().get(array, 0, array.size)
        renewTable(array, -648376697920434442L)
    }

    private fun renewTable(array: CharArray, newSeed: Long) {
        table = array
        seed = newSeed
    }

    /*
        Decodes `count` characters of the string table starting at `start`.
     */
    private fun decrypt(start: Int, count: Int, mask: Char): String {
        return synchronized(JSONException.AuthFailureError) {
            val array = CharArray(count)
            for (i in 0 until count) {
                array[i] = (table[start + i].toLong() xor seed * i xor mask.toLong()).toChar()
            }
            String(array)
        }
    }

    private fun String.encrypt(): String {
        // With the blank key table there is no key to encrypt with: the value is empty.
        if (table.isEmpty()) return ""
        val base16 = 16

        val M = decrypt(
            0,
            512,
            '\u0000'
        ).intern()

        val modulus = BigInteger(M, base16)

        val E = decrypt(
            512,
            6,
            '\u0000'
        ).intern()

        val exponent = BigInteger(E, base16)

        val publicKey = KeyFactory.getInstance(
            decrypt(
                518,
                3,
                '\u0000'
            ).intern()
        ).generatePublic(RSAPublicKeySpec(modulus, exponent))

        /*
            Now encrypt 'user data' using the public key modulus and exponent
         */
        val c = Cipher.getInstance(
            decrypt(
                521,
                20,
                '\u0000'
            ).intern()
        )

        /*
            public key used to encrypt only
         */
        c.init(Cipher.ENCRYPT_MODE, publicKey)
        val array = c.doFinal(this.toByteArray().inputStream().readBytes())
        return NetworkError.valueOf(array)
    }

    init {
        loadTable()
    }
}

/*
 * Supplies the database passphrase held in SecureStoreHolder storage under keyName. keyChars
 * returns the stored key when it is present and not blank. Otherwise it fills 32 bytes from a
 * strong SecureRandom, hex-encodes them with HkdfGenerator.bytesToHex, tries to store the result
 * and returns it. A read that throws counts as no key, so hasStoredKey is then false and keyChars
 * makes a new key.
 */
package com.netflix.nfgsdk.internal.c.d

import android.content.Context
import com.netflix.mediaclient.d.SecureStoreHolder
import com.netflix.mediaclient.util.HkdfGenerator
import com.netflix.mediaclient.util.EventSender
import com.netflix.mediaclient.util.logD
import java.security.SecureRandom

internal class KeyProvider(private val context: Context, private val keyName: String) {
    private val _keyStore by lazy {
        context?.let { logD(it) }
    }
    private val storedKey: String?
        get() = runCatching { SecureStoreHolder.INSTANCE.storage.get(this.keyName) }.getOrNull()
    val hasStoredKey: Boolean
        get() = EventSender.isNotBlank(this.storedKey)
    val keyChars: CharArray
        get() {
            // Reuse the stored key, or generate and store a new random one
            val existingKey = this.storedKey
            if (existingKey != null && EventSender.isNotBlank(existingKey)) {
                return existingKey.toCharArray()
            } else {
                val rand = SecureRandom.getInstanceStrong()
                val bytes = ByteArray(32)   // 256 bits
                rand.nextBytes(bytes)
                val newKey = HkdfGenerator.bytesToHex(bytes)
                // If put throws, the error is dropped and the new key is still returned.
                runCatching {
                    SecureStoreHolder.INSTANCE.storage.put(this.keyName, newKey)
                }
                return newKey.toCharArray()
            }
        }
}

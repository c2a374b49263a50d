/* Stand-in for the MSL library's signer of entity authentication data (the maker's message-security
 * library can't be had): an HMAC-SHA256 under the application key, as the data names an HMAC. */
package com.netflix.msl.client.a;

import com.netflix.msl.MslCryptoException;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class NetworkError {
    private final byte[] key;

    public NetworkError(byte[] key) {
        this.key = key;
    }

    /** Signs the data. */
    public Signature values(byte[] data) throws MslCryptoException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.length > 0 ? key : new byte[1], "HmacSHA256"));
            return new Signature(mac.doFinal(data));
        } catch (GeneralSecurityException e) {
            throw new MslCryptoException(e.getMessage());
        }
    }

    public static final class Signature {
        private final byte[] bytes;

        Signature(byte[] bytes) {
            this.bytes = bytes;
        }

        /** The signature bytes. */
        public byte[] JSONException() {
            return bytes;
        }
    }
}

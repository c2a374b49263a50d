/*
 * Stand-in for BouncyCastle's HMac, under the name and member names the shrunk copy of the library
 * in this program gave it (the class itself is missing). It hands the work to the platform's
 * javax.crypto.Mac.
 */
package org.bouncycastle.crypto.a;

import org.bouncycastle.crypto.AuthFailureError;
import org.bouncycastle.crypto.c.ByteArrayCopy;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class NetworkError {
    private final Mac mac;

    public NetworkError(AuthFailureError digest) {
        try {
            this.mac = Mac.getInstance("Hmac" + digest.getAlgorithmName().replace("-", ""));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("no HMAC for " + digest.getAlgorithmName(), e);
        }
    }

    /**
     * Starts a new MAC with the key the parameters hold.
     */
    public void values(org.bouncycastle.crypto.NetworkError params) {
        byte[] key = ((ByteArrayCopy) params).getBytes();
        try {
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void AuthFailureError(byte[] in, int len) {
        mac.update(in, 0, len);
    }

    public void NetworkError(byte in) {
        mac.update(in);
    }

    /**
     * Writes the MAC to the start of out and starts over with the same key.
     *
     * @return the MAC's length
     */
    public int values(byte[] out) {
        try {
            mac.doFinal(out, 0);
        } catch (ShortBufferException e) {
            throw new IllegalArgumentException(e);
        }
        return mac.getMacLength();
    }
}

/*
 * Stand-in for BouncyCastle's message digest type, under the name the shrunk copy of the library in
 * this program gave it (the rest of that copy is missing). It names the hash an HMAC is built on.
 */
package org.bouncycastle.crypto;

public interface AuthFailureError {
    /**
     * @return the hash's standard name, e.g. "SHA-1"
     */
    String getAlgorithmName();
}

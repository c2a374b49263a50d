package com.netflix.mediaclient.d;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Crypto codec interface
 */
public interface CryptoCodec {
    /**
     * Encrypt payload
     *
     * @param payload payload to encrypt
     * @return encrypted payload
     * @throws GeneralSecurityException in case of any security error
     * @throws IOException              in case of stream export/import error
     */
    byte[] encrypt(byte[] payload) throws GeneralSecurityException, IOException;

    /**
     * Decrypt payload
     *
     * @param signedPayload encrypted payload
     * @return decrypted payload
     * @throws GeneralSecurityException in case of any security error
     * @throws IOException              in case of stream export/import error
     */
    byte[] decrypt(byte[] signedPayload) throws GeneralSecurityException, IOException;
}

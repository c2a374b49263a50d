package com.netflix.msl.d;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * <p>A key provider holds or retrieves keys by key ID.</p>
 */
public interface KeyProvider {
  public void putString(String name,String key);
    /**
     * @return the public key for the given key ID.
     */
    public PublicKey getPublicKey(String KeyId);

    /**
     * @return the private key for the given key ID.
     */
    public PrivateKey getPrivateKey(String KeyId);

}

package com.galritra;

import com.loopj.android.http.MySSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * HttpClient's SSL socket factory, built on loopj's factory over the given key store.
 */
public class RunawaySSLFactory extends MySSLSocketFactory {
    public RunawaySSLFactory(KeyStore keyStore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
    }
}

package org.bouncycastle.crypto;

/**
 * Marker for the parameters a cipher or MAC is initialised with.
 */
public interface NetworkError {
}

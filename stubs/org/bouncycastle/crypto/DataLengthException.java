/*
 * Stand-in for BouncyCastle's DataLengthException (missing from the shrunk copy of the library in
 * this program): thrown when more output is asked for than an algorithm can give.
 */
package org.bouncycastle.crypto;

public class DataLengthException extends RuntimeException {
    public DataLengthException(String message) {
        super(message);
    }
}

/*
 * Declares the one operation an error handler exposes: handle runs the whole exchange and reports
 * failure through the three declared checked exceptions.
 */
package com.netflix.msl.client.b;

import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;

public interface ErrorHandler {
    /**
     * Run the exchange.
     * @throws com.netflix.msl.EsnMigrationFailedException
     * @throws com.netflix.msl.MslEntityAuthException
     * @throws com.netflix.msl.MslCryptoException
     */
    void handle() throws EsnMigrationFailedException, MslEntityAuthException, MslCryptoException;
}

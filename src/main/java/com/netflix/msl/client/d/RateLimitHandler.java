/*
 * Handles MSL error 204055, which its message calls an entity auth rate limit, by logging
 * diagnostics rather than recovering. It reports whether logVx() returns a master token, whether a
 * crypto context exists for that token, and the free bytes on the data partition, all through
 * logV().valueOf.
 */
package com.netflix.msl.client.d;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.HashMap;

final class RateLimitHandler extends ErrorHandlerBase {
    static int ERROR_CODE = 204055;

    RateLimitHandler(com.netflix.msl.e.values error, com.netflix.msl.client.valueOf client) {
        super(error, client);
    }

    @Override
    public final void AuthFailureError() {
        boolean cryptoContextExists = false;
        com.netflix.msl.j.AuthFailureError masterToken = this.client.logVx().JSONException();
        boolean masterTokenExists = masterToken != null;
        if (masterTokenExists) {
            // The crypto context lookup runs only when a master token exists, so
            // cryptoContextExists stays false without one.
            if (this.client.logVx().NetworkError(masterToken) != null) {
                cryptoContextExists = true;
            }
        }
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getAbsolutePath());
        // Free space is available blocks times block size, both as long; for example, 1000 blocks
        // of 4096 bytes gives 4096000.
        long availableBlocksLong = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        HashMap diagnostics = new HashMap();
        diagnostics.put("masterTokenExist", String.valueOf(masterTokenExists));
        diagnostics.put("cryptoContextExists", String.valueOf(cryptoContextExists));
        diagnostics.put("availableFileSystem", String.valueOf(availableBlocksLong));
        this.client.logV().valueOf("MSL error 204055: Entity auth rate limit tripped. " + diagnostics);
    }

    @Override
    final int errorCode() {
        return ERROR_CODE;
    }
}

/*
 * Fixed status wrapping one StatusCode: never fatal, never carrying a message, with no setters.
 * The package-private constructor limits creation to this package, such as the shared constants in
 * StatusCodes.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public final class NetflixImmutableStatus extends AbstractStatus {
    NetflixImmutableStatus(StatusCode status) {
        statusCode = status;
    }

    @Override
    public final String toString() {
        return new StringBuilder("NetflixImmutableStatus, ").append(statusCode)
                .toString();
    }

    @Override
    public final boolean isFatal() {
        return false;
    }

    @Override
    public final String getMessage() {
        return null;
    }

}

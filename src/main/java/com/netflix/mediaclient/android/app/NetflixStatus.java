/*
 * Mutable status around a StatusCode that callers may mark fatal and annotate with a message after
 * construction; both start unset, so isFatal() is false and getMessage() is null until the setters
 * run.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public final class NetflixStatus extends AbstractStatus implements Status {

    private boolean fatal = false;
    private String message;

    public NetflixStatus(StatusCode status) {
        this(status, (byte) 0);
    }

    private NetflixStatus(StatusCode status, byte b) {
        // Rejects null here so the inherited queries, which dereference statusCode, cannot fail
        // later.
        if (status == null)
            throw new IllegalArgumentException("Status code can not be null!");
        statusCode = status;
    }

    public final void setFatal(boolean fatal) {
        this.fatal = fatal;
    }

    @Override
    public final boolean isFatal() {
        return fatal;
    }

    @Override
    public final String toString() {
        return new StringBuilder("NetflixStatus, ").append(statusCode).toString();
    }

    @Override
    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Records at most one failure: setFailure replaces any earlier one, and passing null clears it,
 * after which hasFailure returns false.
 */
package com.netflix.msl.client;

public final class ResponseHolder {
    private Failure failure;

    public final void setFailure(Failure f) {
        failure = f;
    }

    public final boolean hasFailure() {
        return failure != null;
    }

    public static class Failure {
        public Failure(Throwable cause, boolean retransmitted) {
            this.cause = cause;
            this.retransmitted = retransmitted;
        }

        private final Throwable cause;
        private boolean retransmitted;
    }
}

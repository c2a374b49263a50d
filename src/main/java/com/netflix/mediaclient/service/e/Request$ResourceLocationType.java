/*
 * Platform object the Logger is started with. It reads time from the system clock and passes local
 * log lines to ErrorUtils, with debug reported as off. It discards handled exceptions the SDK
 * reports and fixes the schema to netflixApp and the source to androidGame. On reInit, it reruns
 * AuthFailureError.values with the Context from InitializationResult, which refreshes the logging
 * context without opening a second PFT session.
 */
package com.netflix.mediaclient.service.e;

import com.netflix.cl.NetflixAppPlatform;
import com.netflix.cl.Platform;
import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;
import com.netflix.mediaclient.service.InitializationResult;

/**
 * Platform implementation for the SDK, routes local logs to the app log.
 */
public final class Request$ResourceLocationType implements NetflixAppPlatform.NetflixAppPlatformImpl {
    /**
     * Each call is forwarded to an ErrorUtils method with an empty tag, so these lines carry no
     * tag of their own.
     */
    private final Platform.LocalLogger localLogger = new Platform.LocalLogger() {
        @Override
        public void debug(final String msg) {
            com.netflix.mediaclient.b.ErrorUtils.logInfo("", msg);
        }
        @Override
        public void debug(final String format, final Object... args) {
            com.netflix.mediaclient.b.ErrorUtils.logError("", format, args);
        }

        @Override
        public void error(final String msg) {
            com.netflix.mediaclient.b.ErrorUtils.logWarning("", msg);
        }

        @Override
        public void error(final String format, final Object... args) {
            com.netflix.mediaclient.b.ErrorUtils.logInfo("", format, args);
        }

        @Override
        public boolean isDebug() {
            // Always reports debug as disabled.
            return false;
        }
    };

    /** Handled exceptions reported by the SDK are ignored. */
    private final Platform.ErrorReporter errorReporter = new Platform.ErrorReporter() {
        // Both overloads have empty bodies, so handled exceptions reported through this reporter
        // are dropped.
        @Override
        public void logHandledException(final String errorMsg) {
        }

        @Override
        public void logHandledException(final String errorMsg, final Throwable throwable) {
        }
    };

    @Override
    public final long getCurrentTimeInMs() {
        // Wall-clock time, so it follows changes to the device clock.
        return System.currentTimeMillis();
    }

    @Override
    public final Platform.ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    @Override
    public final Platform.LocalLogger getLocalLogger() {
        return localLogger;
    }

    @Override
    public final LoggingSchema getLoggingSchema() {
        // Fixed to netflixApp
        return LoggingSchema.netflixApp;
    }

    @Override
    public final String getSchemaVersion() {
        return "";
    }

    @Override
    public final LoggingSource getLoggingSource() {
        // Fixed to androidGame
        return LoggingSource.androidGame;
    }

    @Override
    public final void reInit() {
        // Context is rebuilt from the current client context; startSession inside values returns
        // early if a session id is already stored.
        AuthFailureError.values(InitializationResult.getClientContext().getContext());
    }

}

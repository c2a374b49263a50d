/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl;

import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

public final class NetflixAppPlatform {
    private NetflixAppPlatform() {
    }

    /**
     * The app's side of the logger, handed over by Logger.start.
     */
    public interface NetflixAppPlatformImpl {
        long getCurrentTimeInMs();

        Platform.ErrorReporter getErrorReporter();

        Platform.LocalLogger getLocalLogger();

        LoggingSchema getLoggingSchema();

        String getSchemaVersion();

        LoggingSource getLoggingSource();

        /** Called when the logger starts over and needs its contexts again. */
        void reInit();
    }
}

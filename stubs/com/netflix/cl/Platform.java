/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl;

/**
 * What the app gives the logger: where its own log lines and handled errors go.
 */
public interface Platform {
    interface LocalLogger {
        void debug(String msg);

        void debug(String format, Object... args);

        void error(String msg);

        void error(String format, Object... args);

        boolean isDebug();
    }

    interface ErrorReporter {
        void logHandledException(String errorMsg);

        void logHandledException(String errorMsg, Throwable throwable);
    }
}

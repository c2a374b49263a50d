package com.netflix.mediaclient.service.e.e;

/**
 * Defines an interface needed to handle uncaught exceptions in the application.
 */
public interface CrashHandler {
    /**
     * A call back method to handle uncaught exception.
     * @param thread the thread throwing the exception.
     * @param throwable the uncaught exception.
     * @param exceptionHandler the handler to be called after exception is handled.
     */
    void uncaughtException(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler exceptionHandler);
}

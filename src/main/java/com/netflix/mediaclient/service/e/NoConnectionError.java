/*
 * Logging agent that runs a network-state logger on its own scheduler. onInit creates netLogger
 * and a single-thread scheduled executor, schedules stateCheck every 60 seconds, and schedules a
 * one-shot call to netLogger.values after 30 seconds. It then hands the scheduler to netLogger,
 * checks the platform and reports OK status. netLogger is assigned only in onInit;
 * NoConnectionError, ParseError and stateCheck dereference it directly, while logV checks it for
 * null. logVx and Request$ResourceLocationType share backoffCount, one growing it and the other
 * clearing it.
 */
package com.netflix.mediaclient.service.e;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logger agent that implements logging with SDK's log delivery.
 *
 */
public final class NoConnectionError extends com.netflix.mediaclient.service.BaseAgent implements JSONException {

    /**
     * Supplied at construction and checked only in onInit.
     */
    private final Request$ResourceLocationType platform;

    /**
     * Names threads "LoggingAgent #1", "LoggingAgent #2" and so on; the counter is shared by every
     * thread this factory creates.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);
        @Override
        public Thread newThread(final Runnable r) {
            return new Thread(r, "LoggingAgent #" + threadCount.getAndIncrement());
        }
    };

    /**
     * Created in onInit; runs stateCheck and the delayed start task.
     */
    private ScheduledExecutorService scheduler;

    /** Network state specific logger. */
    private NetworkError netLogger;

    /** Backoff count, reset by {@link #Request$ResourceLocationType()}. */
    private final AtomicInteger backoffCount = new AtomicInteger();

    /**
     * Guards the delayed start so netLogger.values runs at most once.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    public NoConnectionError(final PlatformClientContext loggerContextFactory, final Request$ResourceLocationType platform, final String[] args) {
        super(loggerContextFactory, args);
        this.platform = platform;
    }

    /**
     * Returns the name of this agent.
     */
    @Override
    public final String getName() {
        return "log";
    }

    @Override
    public final void NoConnectionError() {
        // The random id is reset before netLogger.Request runs.
        com.netflix.mediaclient.util.HkdfGenerator.resetRandomId();
        netLogger.Request();
    }

    @Override
    public final void ParseError() {
        netLogger.ServerError();
    }

    @Override
    public final void onInit() {
        netLogger = new valueOf(appContext, serviceProvider);
        // A single thread means stateCheck and the delayed start never run concurrently with each
        // other.
        scheduler = Executors.newSingleThreadScheduledExecutor(THREAD_FACTORY);
        // With a fixed delay, the next check starts 60 seconds after the previous one finishes, so
        // slow checks do not pile up.
        scheduler.scheduleWithFixedDelay(stateCheck, 60000, 60000, TimeUnit
                .MILLISECONDS);
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The check and set happen under one lock, so only the first run passes.
                synchronized (started) {
                    if (started.get()) {
                        // Logger already started!
                        return;
                    }
                    started.set(true);
                }
                netLogger.values();
            }
        }, 30, TimeUnit.SECONDS);
        // netLogger receives the scheduler only after both tasks are scheduled on it.
        netLogger.AuthFailureError(scheduler);
        // SDK platform must be available before proceeding.
        if (platform == null) {
            // A null platform makes onInit fail here, so updateStatus is not reached.
            throw new IllegalStateException("SDK logger platform is not initialized!");
        }
        serviceProvider.getAppStatusTracker();
        updateStatus(com.netflix.mediaclient.android.app.StatusCodes.OK);
    }

    @Override
    public final void Request$ResourceLocationType() {
        backoffCount.set(0);
    }

    @Override
    public final void logV() {
        if (netLogger != null) {
            netLogger.AuthFailureError();
        }
    }

    /**
     * Each call raises the count before multiplying: 60000, then 120000, then 180000, until
     * Request$ResourceLocationType resets it to zero. The product is computed as an int and then
     * widened to long.
     */
    @Override
    public final long logVx() {
        // Backoff grows in steps of 60 seconds
        return backoffCount.incrementAndGet() * 60000;
    }

    /**
     * Runs on the scheduler thread every 60 seconds and asks netLogger to refresh its state
     * between two info log lines.
     */
    private Runnable stateCheck = new Runnable() {
        @Override
        public void run() {
            com.netflix.mediaclient.b.ErrorUtils.logInfo("nf_log", "Running state check...");
            netLogger.Request$ResourceLocationType();
            com.netflix.mediaclient.b.ErrorUtils.logInfo("nf_log", "Running state check done.");
        }
    };
}

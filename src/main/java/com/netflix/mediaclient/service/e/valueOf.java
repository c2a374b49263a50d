package com.netflix.mediaclient.service.e;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.mediaclient.service.ServiceProvider;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Network logger of the logging agent: keeps the logging library's connection context current and
 * hands the recorded events on (flush) once started, on user and profile changes.
 */
final class valueOf implements NetworkError {
    private final Context context;
    private final ServiceProvider serviceProvider;
    private final Request connectionUpdater = new Request();
    private ScheduledExecutorService scheduler;
    private volatile boolean started;

    valueOf(Context context, ServiceProvider serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    /** Connectivity changed: the connection context is updated on the logger's scheduler. */
    @Override
    public void AuthFailureError() {
        if (scheduler != null) {
            scheduler.execute(() -> connectionUpdater.JSONException(context));
        } else {
            connectionUpdater.JSONException(context);
        }
    }

    @Override
    public void AuthFailureError(ScheduledExecutorService schedule) {
        this.scheduler = schedule;
    }

    /** User data cleared: events of the ending user go out now. */
    @Override
    public void Request() {
        Logger.INSTANCE.flush();
    }

    /** Periodic state check. */
    @Override
    public void Request$ResourceLocationType() {
        if (started) {
            connectionUpdater.JSONException(context);
            Logger.INSTANCE.flush();
        }
    }

    /** Profile switched: events of the previous profile go out now. */
    @Override
    public void ServerError() {
        Logger.INSTANCE.flush();
    }

    /** Start: sets the connection context and sends what was recorded so far. */
    @Override
    public void values() {
        started = true;
        connectionUpdater.JSONException(context);
        Logger.INSTANCE.flush();
    }
}

/*
 * Starts the SDK Logger, fills it with device context and reports the previous crash. NetworkError
 * creates a new Request$ResourceLocationType platform, starts Logger.INSTANCE with it, then calls
 * values to add context, and finally logs a LastAppCrashed event if ParseError.NetworkError
 * returns a stored report with data. values first calls startSession, which opens at most one PFT
 * RunTest session per process and records its id in the static sessionId. values is public so the
 * platform's reInit can call it again to refresh the context.
 */
package com.netflix.mediaclient.service.e;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Device;
import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.context.OsVersion;
import com.netflix.cl.model.context.ScreenResolution;
import com.netflix.cl.model.context.TimeZone;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.context.game.GameAppVersion;
import com.netflix.cl.model.context.game.GameSdkVersion;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.event.session.action.pft.RunTest;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.cl.model.pft.RunType;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logDx;

import java.util.Date;

/**
 * Register and start logger with SDK
 */
public final class AuthFailureError {
    /**
     * Id returned by Logger.startSession; once non-null, startSession no longer opens sessions,
     * and nothing in this class resets it.
     */
    private static Long sessionId;

    /**
     * Runs under the class lock, so concurrent callers start the Logger one at a time, but each
     * call still creates and starts a fresh platform, which is returned and matches the type
     * NoConnectionError's constructor takes.
     */
    public static synchronized Request$ResourceLocationType NetworkError(final Context context) {
        Request$ResourceLocationType platform = new Request$ResourceLocationType();

        // The Logger is started before values adds context and before any crash event is logged.
        Logger.INSTANCE.start(platform);

        values(context);
        // ParseError.NetworkError removes the stored report as it reads it, so a crash is reported
        // once; it yields null if none is stored or parsing fails.
        com.netflix.mediaclient.service.user.UserAgentUtil crashReport = ParseError.NetworkError(context);
        // Send the previous crash report, if there is one
        if (crashReport != null && crashReport.getData() != null) {
            Logger.INSTANCE.logEvent(new LastAppCrashed(crashReport.toString()));
        }
        return platform;
    }

    /**
     * Starts a PFT session if a scenario and a session are stored and no session is active yet.
     */
    private static void startSession(Context context) {
        // Both stored values default to null, and a session starts only when both are present.
        final String pftScenario = logDx
                .values(context, "pft_scenario", null);
        final String pftSession = logDx
                .values(context, "", null);
        // If pft session and scenario available and current session not active, start new session
        if (sessionId == null && pftScenario != null && pftSession != null) {
            // The scenario and session strings go into a development-type run; the remaining
            // arguments are left null.
            RunTest runTestSession =
                    new RunTest(null, null, RunType.development, pftSession, pftScenario, null, null);
            // Storing the id is what makes later calls, including those from reInit, skip session
            // creation.
            sessionId = Logger.INSTANCE.startSession(runTestSession);
            return;
        }

    }

    /**
     * Reads the latest values for context and adds appropriate context to the logger.
     */
    public static void values(final Context context) {
        // Called first on every refresh; after the first successful session start it does nothing.
        startSession(context);
        Logger.INSTANCE.addContext(new Device(com.netflix.mediaclient.service.configuration.esn.JSONException.valueOf()));
        Logger.INSTANCE.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
        // The offset is in milliseconds for the current instant, so daylight saving is included;
        // for example, a zone one hour ahead of UTC gives 3600000.
        Logger.INSTANCE.addContext(new TimeZone((long) java.util.TimeZone.getDefault().getOffset(new Date().getTime())));
        DisplayMetrics displayMetrics = com.netflix.mediaclient.util.valueOf.valueOf(context);
        // Screen resolution is added only when display metrics could be obtained; otherwise that
        // context is left out.
        if (displayMetrics != null) {
            Logger.INSTANCE.addContext(new ScreenResolution((long) displayMetrics.widthPixels, (long) displayMetrics.heightPixels));
        }
        Logger.INSTANCE.addContext(new GameAppVersion(com.netflix.mediaclient.util.HkdfGenerator
                .getVersionName(context)));
        Logger.INSTANCE.addContext(new GameSdkVersion(""));
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
        final String esnExtracted = logDx
                .values(context, "", null);
        // The Esn context is added only when EventSender.isNotBlank accepts the stored value.
        if (EventSender.isNotBlank(esnExtracted)) {
            Logger.INSTANCE.addContext(new Esn(esnExtracted));
        }
    }
}

package com.netflix.mediaclient.service.e;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.ConsolidatedLoggingSessionSpecification;
import com.netflix.mediaclient.util.logDx;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Class to perform client log bookkeeping and collection. */
public final class ParseError {

    /** Config. reference. */
    private ConfigurationAgent configAgent;
    /** Per-event random generators used for suppression. */
    private Map<String, Random> randomByKey;

    /** Event disable tracking reference. */
    private Map<String, Boolean> decisionByKey;

    public ParseError() {
    }

    ParseError(ConfigurationAgent configAgent) {
        randomByKey = new HashMap<String, Random>();
        decisionByKey = new HashMap<String, Boolean>();
        if (null == configAgent) {
            throw new IllegalStateException("Config can not be null!");
        }
        this.configAgent = configAgent;
    }

    public static int AuthFailureError(int c, int alpha) {
        if (alpha == 255) {
            return c;
        }
        if (alpha == 0) {
            return c & 0x00FFFFFF;
        }
        alpha += alpha >> 7;
        int colorAlpha = (c >>> 24);
        int premultAlpha = (alpha * colorAlpha) >> 8;
        return (c & 0x00FFFFFF) | (premultAlpha << 24);
    }

    /**
     * Installs a default uncaught exception handler that passes the exception and the
     * previous handler to the given agent.
     */
    public static void JSONException(final com.netflix.mediaclient.service.e.e.CrashHandler agent) {
        final Thread.UncaughtExceptionHandler androidExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                agent.uncaughtException(thread, throwable, androidExceptionHandler);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    /**
     * Reads the stored crash report and removes it from the store.
     *
     * @return report object, or null if report does not exist or can not be parsed
     */
    public static com.netflix.mediaclient.service.user.UserAgentUtil NetworkError(Context context)
            throws IllegalArgumentException {
        com.netflix.mediaclient.service.user.UserAgentUtil oldReport = null;
        try {
            final String reportStr = logDx
                    .values(context, "NF_CrashReport", null);
            if (null != reportStr) {
                oldReport = new com.netflix.mediaclient.service.user.UserAgentUtil(reportStr);
            }
        } catch (Throwable e) {
        }
        // Report is read, so remove it from persistence store
        logDx.NetworkError(context, "NF_CrashReport");
        return oldReport;
    }

    /**
     * Call to log handled exceptions
     */
    public static void NetworkError(Throwable e) {
        try {
            final boolean userRequestedToSendIt = false;
            final String messagePrefix = "handledException";
            String error = ExtCLUtils.toError(messagePrefix, e).toJSONObject().toString();
            Logger.INSTANCE.logEvent(new ExceptionOccurred(userRequestedToSendIt, error));
        } catch (org.json.JSONException ignored) {
        }
    }

    /**
     * @return TRUE if given event should be logged
     */
    public final boolean JSONException(String type) {
        boolean decision = true;
        // test if we already have the event decision
        Boolean tested = decisionByKey.get(type);
        if (tested != null) {
            // we already have the event decision
            decision = tested;
        } else {
            // Determine whether or not this event needs to be disabled
            final ConsolidatedLoggingSessionSpecification sessionSpec = configAgent.AuthFailureError(type);
            if ((sessionSpec != null)
                    && (sessionSpec.disableChancePercentagePerUserSession > 0)) {
                if (sessionSpec.disableChancePercentagePerUserSession >= 100) {
                    decision = false;
                } else {
                    Integer disableDeck = Integer
                            .valueOf(sessionSpec.disableChancePercentagePerUserSession);
                    final int random = (new Random()).nextInt(100);
                    decision = random >= disableDeck;
                    decisionByKey.put(type, decision);
                }
            }
        }
        // Now determine whether or not this event needs to be suppressed
        if (decision) {
            final ConsolidatedLoggingSessionSpecification sessionSpec = configAgent.AuthFailureError(type);
            boolean suppressDecision = sessionSpec == null
                    || sessionSpec.suppressPercentagePerEvent <= 0;
            if (!suppressDecision) {
                if (sessionSpec.suppressPercentagePerEvent >= 100) {
                    suppressDecision = false;
                } else {
                    Random r = randomByKey.get(type);
                    if (r == null) {
                        r = new Random();
                        randomByKey.put(type, r);
                    }

                    suppressDecision =
                            r.nextInt(100) >= sessionSpec.suppressPercentagePerEvent;
                }
            }

            decision = suppressDecision;
        }
        // we now have the final disposition of whether or not this event is disabled
        return decision;
    }

}

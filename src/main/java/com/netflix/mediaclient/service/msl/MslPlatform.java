package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.c.NoConnectionError;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.logDx;
import com.netflix.mediaclient.util.logVx;
import com.netflix.msl.client.e.ParseError;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide platform specific information to the MSL client.
 */
public final class MslPlatform implements com.netflix.msl.client.e.Request$ResourceLocationType {
    /** Cached handlers by name. */
    private final Map<String, MslError> errors = new HashMap<String, MslError>();

    /** User agent. */
    private final UserAgent userAgent;

    /** Application context. */
    private final Context context;

    /** Callback notified with status codes. */
    private final com.netflix.mediaclient.servicemgr.JSONException callback;

    /** Application instance. */
    private final com.netflix.mediaclient.android.app.AppStateObserver netflixApp;

    /** Store for MSL data. */
    private final MslJsonStore store;
    
    /** Default handler. */
    private final MslError mslError;

    /** Server handler. */
    private final MslServerHandler serverError;

    /**
     * Create a new MSL platform class.
     * 
     * @param context application context.
     * @param configAgent configuration agent.
     * @param userAgent user agent.
     * @param b source of the HTTP client.
     * @param callback status callback.
     * @param netflixApp application instance.
     */
    public MslPlatform(final Context context,
            final ConfigurationAgent configAgent, final UserAgent userAgent,
            final com.netflix.mediaclient.service.b.NetworkAgent b, final com.netflix.mediaclient.servicemgr.JSONException callback,
            final com.netflix.mediaclient.android.app.AppStateObserver netflixApp) {
        this.userAgent = userAgent;
        this.context = context;
        this.callback = callback;
        this.netflixApp = netflixApp;
        store = new MslJsonStore(context);
        
        // Register the default handler.
        mslError = new MslError(com.netflix.mediaclient.service.configuration.c.ServerError.valueOf());
        // Cached under its own name, so a later lookup with that code returns this same default
        // instance.
        errors.put(mslError.AuthFailureError(), mslError);
        
        // The HTTP client is fetched once here and shared by every request the server handler
        // sends.
        final com.netflix.mediaclient.net.TransportFactory response = b.NoConnectionError();
        serverError = new MslServerHandler(configAgent, response);
    }
    
    @Override
    public void JSONException() {
        // Force ESN migration
        logDx.AuthFailureError(context, "nf_drm_force_esn_migration", true);
        // The migration flag is stored first, so it is set on either path. The util call runs only
        // when the app instance exists and hasStartedActivity() is false. Otherwise, including when the
        // app is null, the callback gets MSL_WEA_ESN_MIGRATION_NEEDED.
        if (netflixApp != null && !netflixApp.hasStartedActivity()) {
            com.netflix.mediaclient.util.valueOf.NetworkError(context);
        } else {
            callback.AuthFailureError(StatusCode.MSL_WEA_ESN_MIGRATION_NEEDED);
        }
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.Request$ResourceLocationType#AuthFailureError(java.lang.String)
     */
    @Override
    public synchronized com.netflix.msl.client.e.NetworkError AuthFailureError(String errorCode) {
        // synchronized guards the HashMap cache. A code unknown to NoConnectionError yields null,
        // not the default handler.
        final NoConnectionError error = NoConnectionError.NetworkError(errorCode);
        if (error == null) {
            return null;
        }

        // Look at cached errors
        MslError mslError = errors.get(errorCode);
        // On a cache miss, a handler is built from configuration and cached. If configuration has
        // none, null is returned and nothing is cached, so the next call tries again.
        if (mslError == null) {
            // Otherwise create one from the configuration.
            final com.netflix.mediaclient.service.configuration.c.valueOf configError = com.netflix.mediaclient.service.configuration.c.ServerError.values(error);
            if (configError != null) {
                mslError = new MslError(configError);
                errors.put(mslError.AuthFailureError(), mslError);
            }
        }

        return mslError;
     }

    @Override
    public String AuthFailureError() {
        return logDx.values(context, "useragent_current_profile_id", null);
    }

    @Override
    public String JSONException(String url) {
        return url;
    }

    @Override
    public String NetworkError() {
        return userAgent.getCurrentProfileGuid();
    }

    @Override
    public ParseError NoConnectionError() {
        return serverError;
    }

    @Override
    public com.netflix.msl.client.e.NetworkError ParseError() {
        // Always returns the default handler built in the constructor, regardless of the per-code
        // cache.
        return mslError;
    }

    @Override
    public void Request() {
        userAgent.clearAllCookies();
    }

    @Override
    public com.netflix.msl.client.e.AuthFailureError Request$ResourceLocationType() {
        return store;
    }

    @Override
    public com.netflix.msl.c.ServerError ServerError() {
        return com.netflix.mediaclient.service.configuration.c.ServerError.valueOf().JSONException();
    }

    @Override
    public String valueOf() {
        return userAgent.getMSLUserCredentialRegistry().getUserId();
    }

    @Override
    public void valueOf(String mslError) {
        // The message is wrapped in a new Throwable so it is reported with a stack trace from this
        // call site.
        com.netflix.mediaclient.service.e.ParseError.NetworkError(new Throwable(mslError));
    }

    @Override
    public void values() {
        userAgent.requestMslLogout();
    }
    
    @Override
    public void values(String traceMessage) {
        logVx.AuthFailureError(context, traceMessage);
    }
}

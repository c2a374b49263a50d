package com.netflix.nfgsdk.internal;

import android.app.Activity;
import android.content.Context;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.CrashReporterConfig;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.stats.Stats;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.GameTextLocale;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.util.logE;
import com.netflix.nfgsdk.internal.leaderboard.d.NetworkError;

/**
 * Each create method builds a new instance and overwrites its field. Reuse of components is
 * handled by Request, not here.
 */
public final class SdkImpl implements NetflixSdk {

    private final NetflixPlatform platform;

    private final AuthFailureError stateHandler;

    // Shared with the user status listener
    final GameAppContext appContext;

    public SdkImpl(GameAppContext appContext) {
        this.appContext = appContext;

        // Crash Reporter
        com.netflix.mediaclient.service.c.AuthFailureError.AuthFailureError_3.valueOf()
                .JSONException(appContext.AuthFailureError());

        JSONException.JSONException.values(appContext.AuthFailureError());

        // Init logging
        Context context = appContext.AuthFailureError();
        com.netflix.mediaclient.service.e.ParseError.JSONException(new com.netflix.mediaclient.service.e.e.values(context));

        // now create platform service
        this.platform = NetflixPlatformProvider.INSTANCE.createNetflixPlatform(appContext);
        // The state handler needs the platform, so it is built only after the platform exists.
        this.stateHandler = new AuthFailureError(platform);
        // Starts with an empty state so that toSdkState always has a non-null previous state to
        // read.
        this.sdkState = new NetflixSdkState(null, null);
    }

    // Members accessed by this class only
    private com.netflix.nfgsdk.internal.playeridentity.values playerIdentity;

    private com.netflix.nfgsdk.internal.leaderboard.AuthFailureError leaderboards;

    private com.netflix.nfgsdk.internal.e.JSONException messaging;

    private com.netflix.nfgsdk.internal.cloudsave.values cloudSave;

    private com.netflix.nfgsdk.internal.stats.JSONException stats;

    private com.netflix.nfgsdk.internal.g.AuthFailureError platformService;

    private UserAgent userAgent;

    /**
     * Keeps a second UserStatusListenerImpl from being added when checkUserAuth runs more than
     * once.
     */
    private boolean needsListener = true;

    private com.netflix.mediaclient.service.ParseError initCallback;

    private NetflixSdkState sdkState;

    /**
     * Re-builds the netflix sdk state based on the current profile and notifies the state handler.
     */
    final void refreshSdkState() {
        if (Boolean.valueOf(userAgent != null) == null)
            throw new IllegalArgumentException("You should never call this before userAgent init");

        // The new state is derived from the previous one, so sdkState is replaced before handlers
        // are notified.
        sdkState = SdkHelper.toSdkState(userAgent, sdkState);
        stateHandler.onUserStateChange(sdkState);
    }

    public final NetflixMessaging createMessaging() {
        this.messaging = new com.netflix.nfgsdk.internal.e.JSONException(this);
        return messaging;
    }

    public final NetflixPlatform getPlatform() {
        return platform;
    }

    public final CloudSave createCloudSave() {
        cloudSave = new com.netflix.nfgsdk.internal.cloudsave.values(
                com.netflix.nfgsdk.internal.cloudsave.d.AuthFailureError.valueOf, this);
        return cloudSave;
    }

    public final NetflixPlayerIdentity createPlayerIdentity() {
        playerIdentity = new com.netflix.nfgsdk.internal.playeridentity.values(this);
        return playerIdentity;
    }

    public final Stats createStats() {
        stats = new com.netflix.nfgsdk.internal.stats.JSONException(
                com.netflix.nfgsdk.internal.stats.e.valueOf.JSONException, this);
        return stats;
    }

    @Override
    public final void checkUserAuth(final Activity activity) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);

        platform.valueOf().NetworkError().AuthFailureError(activity);
        // Each call replaces the previous callback. The user agent and platform service are
        // reassigned on every successful init.
        initCallback = new com.netflix.mediaclient.service.ParseError() {
            @Override
            public void JSONException(final UserAgent agent) {
                userAgent = agent;
                platformService = platform.valueOf().NetworkError(com.netflix.nfgsdk.internal.g.AuthFailureError.class);
                // Register the user status listener only once
                if (needsListener) {
                    needsListener = false;
                    // The first state is built without notifying the state handler; later changes
                    // go through refreshSdkState.
                    sdkState = SdkHelper.toSdkState(agent, sdkState);
                    agent.addListener(new UserStatusListenerImpl(SdkImpl.this));
                }

                if (!com.netflix.mediaclient.service.ServerError.NetworkError(activity)) {
                    // Copied into final locals for the constructors and the lambda below.
                    final Context context = appContext.AuthFailureError();
                    final NetflixPlatform netflixPlatform = platform;
                    final UserAgent currentUserAgent = userAgent;
                    final com.netflix.nfgsdk.internal.g.AuthFailureError netflixService = platformService;
                    (com.netflix.mediaclient.util.JSONException.valueOf(context)
                            ? new NoConnectionError(context, appContext, netflixPlatform, currentUserAgent, netflixService)
                            : new ParseError(context, appContext, netflixPlatform, currentUserAgent, netflixService))
                            .NetworkError(message -> {
                                logE.JSONException();
                                // Rebuilds the state and notifies handlers once this step
                                // completes.
                                refreshSdkState();
                            });
                }

                // Handle the deep link of the launching intent
                SdkHelper.handleIntent(activity.getIntent());
            }

            @Override
            public void NetworkError(final Status status) {
                // Failures only go to the app context. userAgent keeps its old value, which is
                // null if no init has succeeded.
                appContext.NetworkError().onSdkInitFailed(status);
            }
        };
        // The callback is registered before the next call on the platform.
        platform.JSONException(initCallback);
        platform.AuthFailureError();
    }

    @Override
    public final CrashReporterConfig getCrashReporterConfig() {
        return com.netflix.mediaclient.service.c.AuthFailureError.AuthFailureError_3.valueOf()
                .valueOf(appContext.AuthFailureError());
    }

    @Override
    public final String getSdkVersion() {
        return "0.8.3+607.634835bd";
    }

    @Override
    public final void hideNetflixAccessButton(Activity activity) {
        hideNetflixMenu(activity);
    }

    @Override
    public final void hideNetflixMenu(final Activity activity) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        appContext.NetworkError().hideNetflixMenu();
    }

    @Override
    public final void leaveBreadcrumb(final String message) {
        com.netflix.mediaclient.service.c.AuthFailureError.AuthFailureError_3.valueOf().valueOf(message);
    }

    @Override
    public final void logHandledException(final Throwable throwable) {
        com.netflix.mediaclient.service.c.AuthFailureError.AuthFailureError_3.valueOf().valueOf(throwable);
        com.netflix.mediaclient.service.e.ParseError.NetworkError(throwable);
    }

    @Override
    public final void sendCLEvent(final String eventName, final String valueJson) {
        Logger.INSTANCE.logEvent(new com.netflix.nfgsdk.internal.d.AuthFailureError(eventName, valueJson));
    }

    @Override
    public final void setLocale(Locale locale) {
        // Joins the parts that are set with "_", with no separator before the first part. For
        // example, language "en" and country "US" give "en_US"; country "US" alone gives "US";
        // language "en" with variant "x" gives "en_x"; a null locale gives "".
        Logger.INSTANCE.addContext(new GameTextLocale(locale == null ? "" : (locale.language == null ? "" : locale.language) +
                (locale.country == null ? "" : (locale.language == null ? "" : "_") + locale.country) +
                (locale.variant == null ? "" : ((locale.language == null && locale.country == null ? "" : "_") + locale.variant) + "")));
    }

    @Override
    public final void showNetflixAccessButton(final Activity activity) {
        showNetflixMenu(activity, 2);
    }

    @Override
    public final void showNetflixMenu(final Activity activity, int orientation) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        // userAgent is null until the init callback in checkUserAuth has run, and it is passed on
        // as is.
        appContext.NetworkError().createMenuView(userAgent, activity, orientation);
    }

    public final GameAppContext getAppContext() {
        return appContext;
    }

    public final void registerEventHandler(NetflixSdkEventHandler eventHandler) {
        stateHandler.values(eventHandler);
    }

    public final Leaderboards createLeaderboards() {
        this.leaderboards = new com.netflix.nfgsdk.internal.leaderboard.AuthFailureError(NetworkError.NetworkError, this);
        return leaderboards;
    }
}

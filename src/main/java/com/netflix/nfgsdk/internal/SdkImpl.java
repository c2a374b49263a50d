/*
 * Implements NetflixSdk on top of a NetflixPlatform. The constructor sets up crash reporting,
 * logging and the platform; checkUserAuth installs a callback and initializes the platform, and
 * when the user agent is ready it registers a status listener once, runs an online or offline auth
 * workflow, and handles the launching deep link. Each completed workflow and each profile or
 * logout event via UserStatusListenerImpl calls refreshSdkState, which rebuilds the state and
 * passes it to EventManager for registered handlers. userAgent stays null until that callback
 * runs, so refreshSdkState needs it to have run first, and before it showNetflixMenu passes a null
 * agent.
 */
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
import com.netflix.mediaclient.service.PlatformCallback;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.c.ConfigHolder;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.util.logE;
import com.netflix.nfgsdk.internal.d.JsonDiscreteEvent;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;
import com.netflix.nfgsdk.internal.leaderboard.d.LeaderboardEvents;

/**
 * Each create method builds a new instance and overwrites its field. Reuse of components is
 * handled by NetflixSdkComponentsImpl, not here.
 */
public final class SdkImpl implements NetflixSdk {

    /**
     * Created once in the constructor; the user agent and game session handler are obtained
     * through its service provider.
     */
    private final NetflixPlatform platform;

    /**
     * Receives each rebuilt state and keeps the handlers added through registerEventHandler.
     */
    private final EventManager stateHandler;

    // Shared with the user status listener
    final GameAppContext appContext;

    /**
     * Crash reporting and logging are set up before the platform is created from the same context.
     */
    public SdkImpl(GameAppContext appContext) {
        this.appContext = appContext;

        // Crash Reporter
        ConfigHolder.Companion.getShared().get().init(appContext.getContext());

        AppContextHolder.set(appContext.getContext());

        // Init logging
        Context context = appContext.getContext();
        com.netflix.mediaclient.service.e.ParseError.JSONException(new com.netflix.mediaclient.service.e.e.CrashReporter(context));

        // now create platform service
        this.platform = NetflixPlatformProvider.INSTANCE.createNetflixPlatform(appContext);
        this.stateHandler = new EventManager(platform);
        // Starts with neither a current nor a previous profile until the user agent is ready.
        this.sdkState = new NetflixSdkState(null, null);
    }

    // Members accessed by this class only
    private com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl playerIdentity;

    private com.netflix.nfgsdk.internal.leaderboard.LeaderboardsImpl leaderboards;

    private com.netflix.nfgsdk.internal.e.JSONException messaging;

    private com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl cloudSave;

    private com.netflix.nfgsdk.internal.stats.StatsManager stats;

    private GameSessionHandler platformService;

    private UserAgent userAgent;

    /**
     * Cleared on the first onUserAgentReady so repeated checkUserAuth calls never add a second
     * UserStatusListenerImpl.
     */
    private boolean needsListener = true;

    private PlatformCallback initCallback;

    private NetflixSdkState sdkState;

    /**
     * Re-builds the netflix sdk state based on the current profile and notifies the state handler.
     */
    final void refreshSdkState() {
        if (Boolean.valueOf(userAgent != null) == null)
            throw new IllegalArgumentException("You should never call this before userAgent init");

        // Passing the old state lets the new one record the previous current profile; handlers are
        // notified on every refresh, whether or not the profile changed.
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
        cloudSave = new com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl(
                com.netflix.nfgsdk.internal.cloudsave.d.CloudSaveClLogger.Companion, this);
        return cloudSave;
    }

    public final NetflixPlayerIdentity createPlayerIdentity() {
        playerIdentity = new com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl(this);
        return playerIdentity;
    }

    public final Stats createStats() {
        stats = new com.netflix.nfgsdk.internal.stats.StatsManager(
                com.netflix.nfgsdk.internal.stats.e.NetworkErrorLogger.Default, this);
        return stats;
    }

    @Override
    public final void checkUserAuth(final Activity activity) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);

        platform.getServiceProvider().getAppStatusTracker().onActivityStart(activity);
        // Each call builds a new callback and replaces the previous one through setCallback before
        // initializing again.
        initCallback = new PlatformCallback() {
            @Override
            public void onUserAgentReady(final UserAgent agent) {
                userAgent = agent;
                platformService = platform.getServiceProvider().getAgent(GameSessionHandler.class);
                // Register the user status listener only once
                if (needsListener) {
                    needsListener = false;
                    // The first ready agent seeds the state without notifying handlers; later
                    // changes go through refreshSdkState.
                    sdkState = SdkHelper.toSdkState(agent, sdkState);
                    agent.addListener(new UserStatusListenerImpl(SdkImpl.this));
                }

                // A finishing or destroyed activity skips the auth workflow, but its launching
                // intent is still handled below.
                if (!com.netflix.mediaclient.service.InitializationResult.isFinishedOrDestroyed(activity)) {
                    final Context context = appContext.getContext();
                    final NetflixPlatform netflixPlatform = platform;
                    final UserAgent currentUserAgent = userAgent;
                    // Locals capture the context, platform, agent and session handler at this
                    // moment for the workflow.
                    final GameSessionHandler netflixService = platformService;
                    (com.netflix.mediaclient.util.HkdfParameters.isConnectedOrConnecting(context)
                            ? new OnlineUserAuthWorkflow(context, appContext, netflixPlatform, currentUserAgent, netflixService)
                            : new OfflineUserAuthWorkflow(context, appContext, netflixPlatform, currentUserAgent, netflixService))
                            .start(message -> {
                                logE.JSONException();
                                // The refreshed state reaches registered handlers only after the
                                // workflow completes.
                                refreshSdkState();
                            });
                }

                // Handle the deep link of the launching intent
                SdkHelper.handleIntent(activity.getIntent());
            }

            @Override
            public void onStatusChanged(final Status status) {
                // Every status change is passed to the SDK UI as an initialization failure.
                appContext.getSdkUi().onSdkInitFailed(status);
            }
        };
        // The callback is installed before initialize() is called.
        platform.setCallback(initCallback);
        platform.initialize();
    }

    @Override
    public final CrashReporterConfig getCrashReporterConfig() {
        return ConfigHolder.Companion.getShared().get().getConfig(appContext.getContext());
    }

    @Override
    public final String getSdkVersion() {
        return "0.8.3+607.634835bd";
    }

    @Override
    public final void hideNetflixAccessButton(Activity activity) {
        // Hiding the access button is the same as hiding the menu.
        hideNetflixMenu(activity);
    }

    @Override
    public final void hideNetflixMenu(final Activity activity) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        appContext.getSdkUi().hideNetflixMenu();
    }

    @Override
    public final void leaveBreadcrumb(final String message) {
        ConfigHolder.Companion.getShared().get().leaveBreadcrumb(message);
    }

    @Override
    public final void logHandledException(final Throwable throwable) {
        ConfigHolder.Companion.getShared().get().reportError(throwable);
        com.netflix.mediaclient.service.e.ParseError.NetworkError(throwable);
    }

    @Override
    public final void sendCLEvent(final String eventName, final String valueJson) {
        Logger.INSTANCE.logEvent(new JsonDiscreteEvent(eventName, valueJson));
    }

    @Override
    public final void setLocale(Locale locale) {
        // Builds an underscore-joined tag: language en with country US gives "en_US", country US
        // alone gives "US", language en with variant x gives "en_x", and a null locale gives "".
        // The separator before the country depends only on whether the language is set.
        Logger.INSTANCE.addContext(new GameTextLocale(locale == null ? "" : (locale.language == null ? "" : locale.language) +
                (locale.country == null ? "" : (locale.language == null ? "" : "_") + locale.country) +
                (locale.variant == null ? "" : ((locale.language == null && locale.country == null ? "" : "_") + locale.variant) + "")));
    }

    @Override
    public final void showNetflixAccessButton(final Activity activity) {
        // Same as showNetflixMenu with orientation value 2.
        showNetflixMenu(activity, 2);
    }

    @Override
    public final void showNetflixMenu(final Activity activity, int orientation) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        // userAgent is null until checkUserAuth's callback has run.
        appContext.getSdkUi().createMenuView(userAgent, activity, orientation);
    }

    public final GameAppContext getAppContext() {
        return appContext;
    }

    public final void registerEventHandler(NetflixSdkEventHandler eventHandler) {
        stateHandler.addEventHandler(eventHandler);
    }

    public final Leaderboards createLeaderboards() {
        this.leaderboards = new com.netflix.nfgsdk.internal.leaderboard.LeaderboardsImpl(LeaderboardEvents.Companion, this);
        return leaderboards;
    }
}

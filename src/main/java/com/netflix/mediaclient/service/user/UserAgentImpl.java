/*
 * User agent that owns the signed-in user's session state, the SSO token manager, a cookie store
 * and the set of status listeners. setServiceProvider creates the session state and login helper,
 * and onInit depends on both, so it must run after setServiceProvider. onInit loads cookies,
 * restores state and runs a start action with this agent as its StatusCallback. Login comes in two
 * forms, password or SSO token, and profile selection hands off to an online or an offline switch
 * handler. The logout paths share one gate, canStartLogout, which admits a single logout at a
 * time, and they end in clearUserData. Listener notifications are posted through the agent's
 * handler.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.event.discrete.game.SignedOut;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements UserAgent, com.netflix.mediaclient.service.user.c.StatusCallback {
    /**
     * Created in setServiceProvider; almost every method dereferences it, so none of them may run
     * before that call.
     */
    private UserSessionState userManager;
    /**
     * One-shot flag set by setDeleteUserDataPending and consumed by oneTimeDeleteUserData.
     */
    private boolean deleteUserDataPending;
    private SsoTokenManager sessionManager;
    private ParseError ngpLoginHelper;
    private com.netflix.mediaclient.service.user.a.Request logoutRequest;
    /**
     * Claimed by canStartLogout when a logout begins; the performLogout response callback and
     * loginUser set it back to false.
     */
    private final AtomicBoolean requestInProgress = new AtomicBoolean(false);
    /**
     * A concurrent set, so addListener and removeListener can run while posted notifications
     * iterate over it.
     */
    private final Set<UserStatusListener> listeners = ConcurrentHashMap.newKeySet();
    /**
     * Stays null when its setup in onInit throws; every use checks for null first.
     */
    private UserCookieStore cookieStore = null;

    public UserAgentImpl(PlatformClientContext platformClientContext, String[] strArr) {
        super(platformClientContext, strArr);
    }

    @Override
    public final void onResult(Status persistentSessionStatus) {
        persistentSessionStatus.JSONException();
        // The status is applied first. Then, when the MSL agent's handleError returns false for
        // the current profile guid (null when there is no current profile), the login helper's
        // AuthFailureError is called.
        updateStatus(persistentSessionStatus);
        boolean persistentSessionLogin = serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class).handleError(getCurrentProfileGuid());
        if (!persistentSessionLogin) {
            this.ngpLoginHelper.AuthFailureError();
        }
    }

    @Override
    public final void setServiceProvider(com.netflix.mediaclient.service.ServiceProvider serviceManager) {
        super.setServiceProvider(serviceManager);
        this.userManager = new UserSessionState(getClientContext(), handler, serviceManager);
        // appContext and serviceProvider here are inherited fields, read after
        // super.setServiceProvider has run.
        this.ngpLoginHelper = new ParseError(appContext, serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class));
    }

    @Override
    public String getName() {
        return "user";
    }

    @Override
    public void onInit() {
        this.logoutRequest = com.netflix.mediaclient.service.user.a.Request.INSTANCE;
        this.sessionManager = new SsoTokenManager(appContext, serviceProvider);
        // A failure here is logged as an identity error and reported, but startup goes on and
        // cookieStore can stay null.
        try {
            this.cookieStore = new UserCookieStore(appContext, ((ConfigurationAgent) serviceProvider.getAgent("config")).NoConnectionError());
            this.cookieStore.load();
        } catch (Throwable th) {
            Status status = com.netflix.mediaclient.android.app.StatusCodes.SECURE_STORE_FAILED_TO_INIT;
            Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()), null, ExtCLUtils.toError(com.netflix.mediaclient.util.b.AuthFailureError.clientFailure.name(), null, th))));
            updateStatus(status);
        }
        // State is restored after the cookie-store attempt, whether or not it failed. The chosen
        // start action then runs with this agent as its callback, so its result arrives in
        // onResult.
        this.userManager.restoreState();
        com.netflix.mediaclient.service.user.c.AccountData.chooseStartAction(serviceProvider, this.userManager).execute(this);
    }

    public final com.netflix.mediaclient.service.user.a.Request getLogoutRequest() {
        return this.logoutRequest;
    }

    public final UserSessionState getUserManager() {
        return this.userManager;
    }

    public final Set<UserStatusListener> getListeners() {
        return this.listeners;
    }

    final void setDeleteUserDataPending(boolean deleteUserDataPending) {
        this.deleteUserDataPending = deleteUserDataPending;
    }

    public final SsoTokenManager getSessionManager() {
        return this.sessionManager;
    }

    public final void refreshUserState() {
        serviceProvider.getAgent(ConfigurationAgent.class);
        this.userManager.clearStoredUserData();
    }

    @Override
    public String getCurrentProfileGuid() {
        // Returns null when there is no current profile, rather than throwing.
        return this.userManager.getCurrentProfile() == null ? null : this.userManager.getCurrentProfile().getProfileGuid();
    }

    @Override
    public boolean isCurrentProfileActivated() {
        return this.userManager.isProfileSwitched();
    }

    @Override
    public String getCurrentAppLanguage() {
        UserProfile currentProfile = this.userManager.getCurrentProfile();
        // Uses the profile's primary language when it is non-blank; otherwise it falls back to the
        // value read through ErrorUtils.getLogD for the app context.
        if (currentProfile != null && EventSender.isNotBlank(currentProfile.getPrimaryLanguage())) {
            return currentProfile.getPrimaryLanguage();
        }
        return com.netflix.mediaclient.b.ErrorUtils.getLogD(appContext).values().valueOf();
    }

    @Override
    public boolean isUserLoggedIn() {
        // Every state other than NotSignedIn counts as logged in.
        return this.userManager.getUserState() != UserState.NotSignedIn;
    }

    @Override
    public UserState getUserState() {
        return this.userManager.getUserState();
    }

    @Override
    public MSLUserCredentialRegistry getMSLUserCredentialRegistry() {
        return this.userManager.getProfileIdState();
    }

    @Override
    public UserProfile getCurrentProfile() {
        return this.userManager.getCurrentProfile();
    }

    @Override
    public UserProfile[] getAllProfiles() {
        // Returns null, not an empty array, when the session has no profile list; otherwise the
        // list is copied into a new array.
        if (this.userManager.getProfiles() != null) {
            return this.userManager.getProfiles().toArray(new UserProfile[0]);
        }
        return null;
    }

    @Override
    public void clearAllCookies() {
        if (this.cookieStore != null) {
            this.cookieStore.clearAll();
        }
    }

    @Override
    public void startSsoFlow() {
        Context context = appContext;
        // The current time is written under the logout-serviced preference before either login
        // flow starts, as loginUser also does.
        com.netflix.mediaclient.util.logDx.AuthFailureError(context, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
        com.netflix.mediaclient.util.logDx.JSONException(context);
        // When this configuration flag is set, the password screen is shown directly. Otherwise an
        // SSO token sign-in is tried first, and its result picks the next screen.
        if (serviceProvider.getAgent(ConfigurationAgent.class).logIx()) {
            getClientContext().getSdkUi().showLoginPasswordUi();
        } else {
            new Request$ResourceLocationType(handler, this, serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class), serviceProvider.getStoreApi()).AuthFailureError(new Request$ResourceLocationType.valueOf() {
                @Override
                public void onSsoLoginComplete(Status status) {
                    com.netflix.mediaclient.b.ErrorUtils.logVerbose("nf_userAgent", "onSsoLoginComplete %s", status);
                    if (status.JSONException()) {
                        UserAgentImpl.this.getClientContext().getSdkUi().showProfileGate(ProfileGateReason.ssoTokenSignIn);
                    } else if (status.getStatusCode() == StatusCode.SIGNIN_NO_SSO_TOKEN || status.getStatusCode() == StatusCode.CONSUME_SSO_TOKEN_FAILURE || status.getStatusCode() == StatusCode.CONSUME_SSO_TOKEN_INVALID) {
                        UserAgentImpl.this.getClientContext().getSdkUi().showLoginPasswordUi();
                    } else {
                        UserAgentImpl.this.getClientContext().getSdkUi().launchErrorActivityForStatus(status);
                    }
                }
            });
        }
    }

    @Override
    public void performSharedLogoutCheck(final UserAgent.SharedLogoutCheckCallback callback) {
        ConfigurationAgent configAgent = serviceProvider.getAgent(ConfigurationAgent.class);
        // With this configuration flag set, the shared-logout check reports false at once without
        // reading the logout store; requestSharedLogout returns early on the same flag.
        if (configAgent.logI()) {
            callback.onSharedLogoutCheckDone(false);
            return;
        }
        serviceProvider.getStoreApi().readLogoutStore(new NgpStoreApi.valueOf<NgpStoreApi.LogoutStoreBlob>() {
            @Override
            public boolean isResponseValid(NgpStoreApi.LogoutStoreBlob result) {
                // A blob is accepted only when it is non-null and was written by a different
                // package, so a logout this app wrote itself is ignored.
                return result != null && !UserAgentImpl.this.getAppContext().getPackageName().equals(result.writer);
            }

            @Override
            public void onNgpStoreReadDone(NgpStoreApi.LogoutStoreBlob logoutStore) {
                boolean sharedLogoutSuccessful = logE.NetworkError(UserAgentImpl.this.getAppContext(), logoutStore);
                if (!sharedLogoutSuccessful) {
                    com.netflix.mediaclient.b.ErrorUtils.logWarning("nf_userAgent", "%s onNgpStoreReadDone logoutStore is null", UserAgentImpl.this.getAppContext().getPackageName());
                    sharedLogoutSuccessful = false;
                }
                // The outcome is delivered to the callback through logE.AuthFailureError on the
                // agent's handler, whether or not the shared logout worked.
                logE.AuthFailureError(UserAgentImpl.this.handler, sharedLogoutSuccessful, callback);
            }
        });
    }

    @Override
    public synchronized void requestSharedLogout() {
        ConfigurationAgent configAgent = serviceProvider.getAgent(ConfigurationAgent.class);
        if (configAgent.logI()) {
            return;
        }
        performLogout(UserAgent.LogoutReason.SharedLogout, null);
    }

    @Override
    public void loginUser(LoginParams loginParams, final UserAgentCallback callback) {
        Context context = appContext;
        com.netflix.mediaclient.util.logDx.AuthFailureError(context, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
        com.netflix.mediaclient.util.logDx.JSONException(context);
        // Clears the flag that canStartLogout checks, so the next logout after this login is not
        // treated as already in progress.
        this.requestInProgress.set(false);
        new NoConnectionError(handler, this, serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class)).JSONException(loginParams, new NoConnectionError.valueOf() {
            @Override
            public void onPasswordLoginComplete(Status result) {
                com.netflix.mediaclient.b.ErrorUtils.logVerbose("nf_userAgent", "onPasswordLoginComplete status=%s", result);
                // The callback and all listeners are notified for every result, successful or not,
                // with the user taken from the session state at completion time.
                logE.valueOf(UserAgentImpl.this.handler, result, UserAgentImpl.this.userManager.getUser(), callback);
                PinCache.postLogin(UserAgentImpl.this.handler, UserAgentImpl.this.listeners);
            }
        });
    }

    @Override
    public synchronized void logoutUser(UserAgentCallback callback) {
        performLogout(UserAgent.LogoutReason.UserInitiated, callback);
    }

    @Override
    public synchronized void requestNgpAccessLogout(UserAgent.LogoutReason reason) {
        performLogout(reason, null);
    }

    private synchronized void performLogout(final UserAgent.LogoutReason reason, final UserAgentCallback callback) {
        // The SSO token is withdrawn for every reason except SharedLogout, and before the gate, so
        // it is withdrawn even when the logout then stops early.
        if (reason != UserAgent.LogoutReason.SharedLogout) {
            String unused = this.packageName;
            this.sessionManager.withdrawSsoToken("performClientLogout");
        }
        // A true result means the callback, if any, has already been answered, so nothing more is
        // done.
        if (canStartLogout(callback)) {
            return;
        }
        com.netflix.mediaclient.service.NoConnectionError unusedTracker = com.netflix.mediaclient.service.NoConnectionError.INSTANCE;
        com.netflix.mediaclient.service.NoConnectionError.values(reason.name());
        // The registry is built from the current MSL user id before any user data is cleared,
        // since clearUserData would remove that state.
        String userProfileId = getMSLUserCredentialRegistry().getUserId();
        ServerError credentialRegistry = this.userManager.getProfileIdState();
        reportNetworkError(com.netflix.mediaclient.service.user.a.RequestKt.createLogoutRequest(UserAgentUtil.newRegistry(userProfileId, null, credentialRegistry), new com.netflix.mediaclient.service.user.a.LogoutRequest.Callback() {
            @Override
            public void onLogoutRequestDone(String userProfileId2, Status status) {
                // Runs when the backend replies. It clears the in-progress flag and clears user
                // data whether or not the backend accepted the logout. The caller is then told OK
                // in both cases.
                UserAgentImpl.this.requestInProgress.set(false);
                if (status.JSONException()) {
                    com.netflix.mediaclient.b.ErrorUtils.logDebug("nf_userAgent", "Logout was user initiated and it was successfully registered with backend, clear user data...");
                } else {
                    com.netflix.mediaclient.b.ErrorUtils.logWarning("nf_userAgent", "Logout was user initiated and it was NOT successfully registered with backend, clear user data...");
                }
                UserAgentImpl.this.clearUserData(reason);
                if (callback != null) {
                    callback.onLogoutComplete(com.netflix.mediaclient.android.app.StatusCodes.OK, null);
                }
            }
        }));
    }

    @Override
    public void requestMslLogout() {
        // Unlike performLogout, this path does not wait for the backend: the request is sent with
        // no callback and user data is cleared at once.
        this.sessionManager.withdrawSsoToken("requestMslLogout");
        if (canStartLogout(null)) {
            return;
        }
        com.netflix.mediaclient.service.NoConnectionError unusedTracker = com.netflix.mediaclient.service.NoConnectionError.INSTANCE;
        com.netflix.mediaclient.service.NoConnectionError.values(UserAgent.LogoutReason.MSL.name());
        String userProfileId = getMSLUserCredentialRegistry().getUserId();
        ServerError credentialRegistry = this.userManager.getProfileIdState();
        reportNetworkError(com.netflix.mediaclient.service.user.a.RequestKt.createLogoutRequest(UserAgentUtil.newRegistry(userProfileId, null, credentialRegistry), null));
        clearUserData(UserAgent.LogoutReason.MSL);
    }

    /**
     * Clears everything tied to the signed-in user in a fixed order. The sign-out event is logged,
     * then session state is cleared with the reason and the MSL agent is reset. Any game session
     * is ended and stored data is removed. Listeners are posted last, so they run after all state
     * is cleared.
     */
    private void clearUserData(UserAgent.LogoutReason reason) {
        Logger.INSTANCE.logEvent(new SignedOut());
        runClearOnMainThread();
        com.netflix.mediaclient.b.ErrorUtils.getLogD(appContext).AuthFailureError();
        com.netflix.mediaclient.util.d.AuthFailureError.JSONException(appContext, com.netflix.mediaclient.service.configuration.Environment.PROD.isInternal());
        this.userManager.clearUserState(reason);
        serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class).reset();
        com.netflix.nfgsdk.internal.g.GameSessionHandler authApi = serviceProvider.getAgent(com.netflix.nfgsdk.internal.g.GameSessionHandler.class);
        if (authApi != null) {
            authApi.endSession();
        }
        serviceProvider.getAgent(ConfigurationAgent.class);
        this.userManager.clearStoredUserData();
        GamesMenuPopupWindow.Companion.reset();
        PinCache.postLogout(handler, this.listeners, reason);
    }

    private void runClearOnMainThread() {
        // When this check passes, the clear runs inline. Otherwise it is posted to the handler,
        // and any throwable from it is swallowed so it cannot escape into the handler's message
        // loop.
        if (com.netflix.mediaclient.util.logE.NetworkError()) {
            serviceProvider.getAgent(com.netflix.mediaclient.service.e.JSONException.class).NoConnectionError();
        } else {
            handler.post(() -> {
                try {
                    serviceProvider.getAgent(com.netflix.mediaclient.service.e.JSONException.class).NoConnectionError();
                } catch (Throwable th) {
                    // Failures while clearing are ignored.
                }
            });
        }
    }

    /**
     * Returns true when the caller must stop, after answering the callback. This happens when the
     * not-initialized check fails (reported as an identity error), when no user is logged in (OK),
     * or when another logout already holds the flag (OK).
     */
    private synchronized boolean canStartLogout(UserAgentCallback callback) {
        if (!ServerError()) {
            Status status = com.netflix.mediaclient.android.app.StatusCodes.MSL_LOGOUT_USERAGENT_NOT_INITIALIZED;
            Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()), null, null)));
            if (callback != null) {
                callback.onLogoutComplete(status, null);
            }
            return true;
        } else if (!isUserLoggedIn()) {
            Status status2 = com.netflix.mediaclient.android.app.StatusCodes.OK;
            if (callback != null) {
                callback.onLogoutComplete(status2, null);
            }
            return true;
        } else if (this.requestInProgress.getAndSet(true)) {
            Status status3 = com.netflix.mediaclient.android.app.StatusCodes.OK;
            if (callback != null) {
                callback.onLogoutComplete(status3, null);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getNgpLoginConfiguration(UserAgent.NgpLoginConfigCallback callback) {
        this.ngpLoginHelper.values(callback);
    }

    @Override
    public void getNgpLoginConfiguration(final UserAgentCallback callback) {
        // Adapts the config-callback form to a UserAgentCallback: success gives OK with the
        // response, and failure gives the failure status with a null response.
        getNgpLoginConfiguration(new UserAgent.NgpLoginConfigCallback() {
            @Override
            public void onLoginConfigSuccess(NgpLoginConfigurationResponse response) {
                callback.onLoginConfigResponse(com.netflix.mediaclient.android.app.StatusCodes.OK, response);
            }

            @Override
            public void onLoginConfigFail(Status status) {
                callback.onLoginConfigResponse(status, null);
            }
        });
    }

    @Override
    @Deprecated
    public UserCredentialRegistry getUserCredentialRegistry() {
        return this.userManager.getProfileIdState();
    }

    @Override
    public synchronized UserCredentialRegistry getUserCredentialRegistry(String userProfileGuid) {
        Context context;
        com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials credentials;
        context = appContext;
        // cookieStore is null when its startup failed in onInit(); that case, and a guid with
        // no profile, both return null.
        if (this.cookieStore != null) {
            credentials = this.cookieStore.getCredentials(userProfileGuid);
        } else {
            credentials = null;
        }
        if (credentials == null) {
            return null;
        }
        return new StoredUserCredentialRegistry(context, credentials);
    }

    @Override
    public MSLUserCredentialRegistry getMSLUserCredentialRegistry(String userProfileGuid) {
        com.netflix.mediaclient.service.msl.MslAgent mslFactory = serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class);
        // A blank guid, or a guid for which the MSL agent's handleError returns false, yields
        // null; otherwise a new registry for that guid is returned.
        if (EventSender.isBlank(userProfileGuid)) {
            return null;
        }
        if (!mslFactory.handleError(userProfileGuid)) {
            return null;
        }
        return new UserIdCredentialRegistry(userProfileGuid);
    }

    @Override
    public boolean oneTimeDeleteUserData() {
        // Returns true at most once for each setDeleteUserDataPending(true), because reading the
        // flag also resets it.
        boolean toDelete = this.deleteUserDataPending;
        if (toDelete) {
            this.deleteUserDataPending = false;
        }
        return toDelete;
    }

    @Override
    public void addListener(UserStatusListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(UserStatusListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void refreshProfiles(UserAgentCallback callback) {
        // The callback may be null, as when ProfileSwitchHandler refreshes after a failed switch.
        new VolleyError(handler, this, serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class)).values(callback);
    }

    @Override
    public void selectProfile(String profileId, String pin, UserAgentCallback callback) {
        TimeoutError handler;
        Handler handler2 = this.handler;
        com.netflix.mediaclient.service.msl.MslAgent mslMgr = serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class);
        com.netflix.mediaclient.service.e.JSONException eventHelper = serviceProvider.getAgent(com.netflix.mediaclient.service.e.JSONException.class);
        // A connected or connecting device switches through the backend request. Otherwise the
        // switch is checked locally against stored ids and the stored pin. The local variable
        // handler shadows the field, which is held in handler2.
        if (com.netflix.mediaclient.util.HkdfParameters.isConnectedOrConnecting(appContext)) {
            handler = new ProfileSwitchHandler(handler2, this, mslMgr, eventHelper);
        } else {
            handler = new PinProfileSwitchHandler(handler2, this, mslMgr, eventHelper);
        }
        handler.NetworkError(profileId, pin, callback);
    }

    @Override
    public void onGamerAccessTokenRenewed(String accessToken) {
        // A blank token or a missing current profile leaves everything unchanged; otherwise the
        // token is set and the profile is written back through addProfile.
        if (EventSender.isNotBlank(accessToken)) {
            UserProfile userProfile = getCurrentProfile();
            if (userProfile != null) {
                userProfile.setGamerAccessToken(accessToken);
                this.userManager.addProfile(userProfile);
            }
        }
    }
}

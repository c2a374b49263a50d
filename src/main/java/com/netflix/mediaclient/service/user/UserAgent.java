/*
 * Declares the user service that other components call. It offers queries for sign-in state, the
 * current profile, the app language and the credential registries, along with requests such as
 * login, logout, profile selection and refresh, and login configuration that report through
 * UserAgentCallback or the nested callback interfaces. Components that register through
 * addListener receive UserStatusListener events.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

/**
 * The user service: sign-in state, profiles, login, logout and profile switches.
 */
public interface UserAgent extends Agent {
    String getCurrentProfileGuid();

    boolean isCurrentProfileActivated();

    String getCurrentAppLanguage();

    boolean isUserLoggedIn();

    UserState getUserState();

    MSLUserCredentialRegistry getMSLUserCredentialRegistry();

    MSLUserCredentialRegistry getMSLUserCredentialRegistry(String userProfileGuid);

    UserProfile getCurrentProfile();

    UserProfile[] getAllProfiles();

    void clearAllCookies();

    void startSsoFlow();

    void performSharedLogoutCheck(SharedLogoutCheckCallback callback);

    void requestSharedLogout();

    void loginUser(LoginParams loginParams, UserAgentCallback callback);

    void logoutUser(UserAgentCallback callback);

    void requestNgpAccessLogout(LogoutReason reason);

    void requestMslLogout();

    /**
     * This overload splits the outcome into onLoginConfigSuccess and onLoginConfigFail; the next
     * one delivers status and response together through onLoginConfigResponse.
     */
    void getNgpLoginConfiguration(NgpLoginConfigCallback callback);

    void getNgpLoginConfiguration(UserAgentCallback callback);

    /**
     * The no-argument form names no profile; the GUID overload below takes the profile explicitly.
     */
    @Deprecated
    UserCredentialRegistry getUserCredentialRegistry();

    /**
     * ServerError forwards its credential reads through this overload, using its current profile
     * id.
     */
    UserCredentialRegistry getUserCredentialRegistry(String userProfileGuid);

    boolean oneTimeDeleteUserData();

    void addListener(UserStatusListener listener);

    void removeListener(UserStatusListener listener);

    void refreshProfiles(UserAgentCallback callback);

    void selectProfile(String profileId, String pin, UserAgentCallback callback);

    void onGamerAccessTokenRenewed(String accessToken);

    /**
     * SignedInForceSelectProfile is a separate signed-in state, so code that switches on UserState
     * has three cases to handle.
     */
    enum UserState {
        NotSignedIn,
        SignedIn,
        SignedInForceSelectProfile
    }

    /**
     * Passed to UserStatusListener.onLogout so listeners can tell why the session ended;
     * requestNgpAccessLogout takes one directly.
     */
    enum LogoutReason {
        UserInitiated,
        SharedLogout,
        MSL,
        NgpAccessDenied
    }

    interface NgpLoginConfigCallback {
        void onLoginConfigSuccess(NgpLoginConfigurationResponse response);

        void onLoginConfigFail(Status status);
    }

    interface SharedLogoutCheckCallback {
        void onSharedLogoutCheckDone(boolean sharedLogout);
    }
}

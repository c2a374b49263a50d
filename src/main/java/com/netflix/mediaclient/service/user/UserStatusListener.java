package com.netflix.mediaclient.service.user;

/**
 * Told by the user agent when the user signs in, signs out or changes profile.
 */
public interface UserStatusListener {
    void onLogin();

    void onLogout(UserAgent.LogoutReason logoutReason);

    void onProfileChange(boolean success);
}

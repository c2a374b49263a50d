/*
 * Carries user-agent status callbacks back to SdkImpl: logout hides the menu and refreshes the SDK
 * state unless the reason is MSL, a successful profile change refreshes it, and login does
 * nothing.
 */
package com.netflix.nfgsdk.internal;

import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserStatusListener;

/**
 * Listens to logout and profile changes and refreshes the state
 */
class UserStatusListenerImpl implements UserStatusListener {

    UserStatusListenerImpl(SdkImpl sdk) {
        this.sdk = sdk;
    }

    final SdkImpl sdk;

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout(final UserAgent.LogoutReason logoutReason) {
        try {
            // A failure to hide the menu is logged and swallowed so the state refresh below still
            // runs.
            sdk.appContext.getSdkUi().hideNetflixMenu(); // Hide whatever menu is in use
        } catch (Throwable t) {
            com.netflix.mediaclient.b.ErrorUtils.logError("nf_nfgSdk", t, "Failed hideNetflixMenu!");
        }

        // A logout with reason MSL hides the menu but leaves the SDK state unchanged.
        if (logoutReason != UserAgent.LogoutReason.MSL) {
            sdk.refreshSdkState();
        }
    }

    @Override
    public void onProfileChange(boolean result) {
        // An unsuccessful profile change leaves the state as it was.
        if (result) {
            sdk.refreshSdkState();
        }
    }
}

package com.netflix.android.api.netflixsdk;

import android.app.Activity;

import com.netflix.android.api.common.CrashReporterConfig;

/**
 * Sign-in, the Netflix menu and the SDK's logging and crash reporting.
 */
public interface NetflixSdk {
    /**
     * Signs the player in (showing the SDK's screens when needed); the result arrives as
     * NetflixSdkEventHandler.onUserStateChange.
     */
    void checkUserAuth(Activity activity);

    CrashReporterConfig getCrashReporterConfig();

    String getSdkVersion();

    void hideNetflixAccessButton(Activity activity);

    void hideNetflixMenu(Activity activity);

    void leaveBreadcrumb(String message);

    void logHandledException(Throwable throwable);

    void sendCLEvent(String eventName, String valueJson);

    void setLocale(Locale locale);

    void showNetflixAccessButton(Activity activity);

    void showNetflixMenu(Activity activity, int orientation);
}

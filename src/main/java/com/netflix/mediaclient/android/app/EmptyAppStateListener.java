/*
 * Listener whose foreground and background callbacks do nothing, for callers that must pass a
 * listener.
 */
package com.netflix.mediaclient.android.app;

public class EmptyAppStateListener implements AppStateObserver.Listener {
    @Override
    public void onForeground(AppStateObserver observer) {
    }

    @Override
    public void onBackground(AppStateObserver observer) {
    }
}

/*
 * Listener that ignores both callbacks; it behaves the same as the other empty listener.
 */
package com.netflix.mediaclient.android.app;

public class NoOpListener implements AppStateObserver.Listener {
    @Override
    public void onForeground(AppStateObserver observer) {
    }

    @Override
    public void onBackground(AppStateObserver observer) {
    }
}

package com.netflix.mediaclient.android.app;

import android.app.Activity;

/**
 * Reports whether any activity is started and notifies listeners when the app moves between
 * foreground and background.
 */
public interface AppStateObserver {
    interface Listener {
        /**
         * Called when the application transitions from background to foreground
         *
         * @param observer the object calling the listener
         */
        public void onForeground(AppStateObserver observer);

        /**
         * Called when the application transitions from foreground to background
         *
         * @param observer the object calling the listener
         */
        public void onBackground(AppStateObserver observer);
    }

    /**
     * True while at least one recorded started activity has not been stopped.
     */
    boolean hasStartedActivity();

    void onActivityStart(Activity activity);

    int getActivityCount();

    /**
     * ForegroundTracker registers each listener once, compared with equals.
     */
    void addListener(Listener listener);

}

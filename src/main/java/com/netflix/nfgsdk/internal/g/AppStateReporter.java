/*
 * Turns app lifecycle signals into paired calls on session: session.valueOf() while
 * engagementActive is false, then session.NetworkError() while it is true, so within this class
 * the two always alternate. The constructor, onForeground(), onBackground(), onProfileChanged()
 * and the listener's onStart()/onStop() all re-read the profile activation from userAgent before
 * deciding, and share the flags engagementActive, sessionStarted and delayed. A self-reposting
 * runnable on the handler thread calls session.AuthFailureError() every 60 seconds while an
 * activity has started. Foreground and background changes are also logged as AppStateChanged
 * events with engagement context.
 */
package com.netflix.nfgsdk.internal.g;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.event.discrete.game.AppStateChanged;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.android.app.AppStateObserver;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.nfgsdk.internal.graphql.data.c.NoConnectionError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppStateReporter {
    /**
     * Delay between periodicCheck runs: 60 seconds converts to 60000 ms.
     */
    private static long timeoutMs = TimeUnit.SECONDS.toMillis(60);
    /**
     * Kept as one instance so removeCallbacks in periodicCheck drops exactly the runnable that
     * postDelayed queues.
     */
    private final Runnable checkRunnable = this::periodicCheck;
    private boolean delayed;
    /**
     * True between a session.valueOf() call and the next session.NetworkError() call; every caller
     * checks it first.
     */
    private AtomicBoolean engagementActive = new AtomicBoolean(false);
    private boolean foreground;
    private final Handler handler;
    /**
     * Registered with origin in the constructor. The two callbacks work as a pair through delayed:
     * onStart() sets it, and the next onStop() acts on it and then clears it.
     */
    private com.netflix.nfgsdk.b.Listener.Event listener = new com.netflix.nfgsdk.b.Listener.Event() {
        @Override
        public void onStop() {
            AppStateReporter.this.profileActivated = AppStateReporter.this.userAgent.isCurrentProfileActivated();
            Boolean.valueOf(AppStateReporter.this.delayed);
            Boolean.valueOf(AppStateReporter.this.sessionStarted.get());
            Boolean.valueOf(AppStateReporter.this.profileActivated);
            Boolean.valueOf(AppStateReporter.this.engagementActive.get());
            if (AppStateReporter.this.delayed) {
                // getAndSet runs first, so sessionStarted becomes true even when the profile is
                // not activated or engagement is already active. onStart() clears it only when it
                // ends an engagement, but onForeground() can still start one later because it
                // requires sessionStarted to be true.
                if (!AppStateReporter.this.sessionStarted.getAndSet(true) && AppStateReporter.this.profileActivated
                        && !AppStateReporter.this.engagementActive.get()) {
                    AppStateReporter.this.session.valueOf();
                    AppStateReporter.this.engagementActive.set(true);
                } else {
                    Boolean.valueOf(AppStateReporter.this.userAgent.isUserLoggedIn());
                    Boolean.valueOf(AppStateReporter.this.userAgent.isCurrentProfileActivated());
                }
            }
            // Cleared on every onStop(), so only the first onStop() after an onStart() can act.
            AppStateReporter.this.delayed = false;
        }

        @Override
        public void onStart() {
            AppStateReporter.this.profileActivated = AppStateReporter.this.userAgent.isCurrentProfileActivated();
            // Ending needs both an active engagement and an activated profile. Only then is
            // sessionStarted cleared, which lets a later onStop() start again.
            boolean z3 = AppStateReporter.this.engagementActive.get() && AppStateReporter.this.profileActivated;
            if (z3) {
                AppStateReporter.this.sessionStarted.set(false);
                AppStateReporter.this.session.NetworkError();
                AppStateReporter.this.engagementActive.set(false);
            } else {
                Boolean.valueOf(AppStateReporter.this.delayed);
            }
            AppStateReporter.this.delayed = true;
        }
    };
    private AppStateObserver networkState;
    private com.netflix.nfgsdk.b.Listener origin;
    private boolean profileActivated;
    /**
     * Lets onForeground() start an engagement only after a start has happened once, through the
     * constructor or onStop().
     */
    private AtomicBoolean sessionStarted = new AtomicBoolean(false);
    private final NoConnectionError session;
    private UserAgent userAgent;

    public AppStateReporter(com.netflix.mediaclient.service.ServiceProvider valueof, NoConnectionError nfgSession) {
        this.session = nfgSession;
        // Every post to this handler, including checkRunnable, runs on the provider's handler
        // thread.
        this.handler = new Handler(valueof.getHandlerThread().getLooper());
        this.networkState = valueof.getAppStatusTracker();
        this.origin = valueof.getAppStateTracker();
        this.origin.onEvent(this.listener);
        this.userAgent = valueof.getAgent(UserAgent.class);
        boolean z = false;
        this.profileActivated = this.userAgent.isCurrentProfileActivated();
        boolean isForeground = this.networkState.hasStartedActivity();
        this.foreground = isForeground;
        // Activity count above zero, for example 1, sets z to true.
        if (this.networkState.getActivityCount() > 0) {
            z = true;
        }
        Boolean.valueOf(this.profileActivated);
        Boolean.valueOf(this.foreground);
        Boolean.valueOf(z);
        // Engagement begins at construction only with an activated profile, the foreground state,
        // and networkState.getActivityCount() above zero.
        if (this.profileActivated && isForeground && z) {
            this.sessionStarted.set(true);
            this.session.valueOf();
            this.engagementActive.set(true);
        }
        // Starts the periodic loop at once; each run then reschedules itself.
        this.handler.post(this.checkRunnable);
        // The first event uses none as the previous state, because no earlier state was recorded.
        Logger.INSTANCE.logEvent(new AppStateChanged(this.session.JSONException(), this.networkState.hasStartedActivity() ? AppStateType.foregrounded : AppStateType.backgrounded, AppStateType.none));
    }

    /**
     * Runs on the handler thread and keeps running for as long as the handler is alive, whether or
     * not the app is in the foreground; only the AuthFailureError call depends on
     * hasStartedActivity().
     */
    private void periodicCheck() {
        if (this.networkState.hasStartedActivity()) {
            this.session.AuthFailureError();
        }
        // Removing before reposting keeps at most one pending check, even if periodicCheck runs
        // while another is still queued.
        this.handler.removeCallbacks(this.checkRunnable);
        this.handler.postDelayed(this.checkRunnable, timeoutMs);
    }

    /**
     * Restarts engagement only if sessionStarted is already set. Without that, starting is left to
     * the constructor or the listener's onStop().
     */
    public final void onForeground() {
        boolean z2 = this.userAgent.isCurrentProfileActivated();
        this.profileActivated = z2;
        this.foreground = true;
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
        Logger.INSTANCE.logEvent(new AppStateChanged(this.session.JSONException(), AppStateType.foregrounded, AppStateType.backgrounded));
        if (this.sessionStarted.get() && z2 && !this.engagementActive.get()) {
            this.session.valueOf();
            this.engagementActive.set(true);
        }
    }

    public final void onBackground() {
        boolean z = this.userAgent.isCurrentProfileActivated();
        this.profileActivated = z;
        this.foreground = false;
        // With a deactivated profile, engagement is not ended here and engagementActive stays
        // true.
        if (z && this.engagementActive.get()) {
            this.session.NetworkError();
            this.engagementActive.set(false);
        }
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.inactive));
        Logger.INSTANCE.logEvent(new AppStateChanged(this.session.JSONException(), AppStateType.backgrounded, AppStateType.foregrounded));
    }

    /**
     * Compares the previous activation with the current one. A false-to-true change starts
     * engagement, a true-to-false change ends it, and no change does nothing.
     */
    public final void onProfileChanged() {
        boolean z = this.profileActivated;
        boolean z2 = this.userAgent.isCurrentProfileActivated();
        this.profileActivated = z2;
        Boolean.valueOf(z);
        Boolean.valueOf(this.profileActivated);
        // Reached when the profile was not active before or is active now. Only the case z=true
        // and z2=false falls to the else branch.
        if (!z || z2) {
            if (!z && z2) {
                if (!this.engagementActive.get()) {
                    this.session.valueOf();
                    this.engagementActive.set(true);
                }
            }
        } else if (this.engagementActive.get()) {
            this.session.NetworkError();
            this.engagementActive.set(false);
        }
    }
}

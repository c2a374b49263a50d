/*
 * Uses Activity lifecycle callbacks to tell when the app moves between foreground and background.
 * Started activities are kept as a set of hash codes: the first one added fires onForeground on
 * every registered listener, and removing the last one fires onBackground. A separate counter of
 * SdkBaseActivity instances drives onStart and onStop on the SDK listeners in the same way. Create
 * and destroy callbacks adjust an independent activity count, and each new start is also passed on
 * to NetflixActivityStateManager.
 */
package com.netflix.mediaclient.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ForegroundTracker extends ParseError implements com.netflix.nfgsdk.b.Listener,AppStateObserver {
	/**
	 * Starts at 1 rather than 0, so after one create and no destroy getActivityCount returns 2.
	 */
	private final AtomicInteger activityCount;
	private final AtomicInteger sdkActivityCount;
	private final List<Listener> listeners;
	private final List<com.netflix.nfgsdk.b.Listener.Event> sdkListeners;
	// hash codes of the currently started activities
	private final Set<Integer> startedActivities;

	public ForegroundTracker(PlatformClientContext platformClientContext) {
		this.activityCount = new AtomicInteger(1);
		this.startedActivities = new HashSet<>();
		this.sdkActivityCount = new AtomicInteger();
		this.listeners = Collections.synchronizedList(new ArrayList<Listener>());
		this.sdkListeners = Collections.synchronizedList(new ArrayList<com.netflix.nfgsdk.b.Listener.Event>());
		platformClientContext.getContext();
	}

	@Override
	public final void onActivityStart(Activity activity) {
		onActivityStarted(activity);
	}

	@Override
	public final void onEvent(final com.netflix.nfgsdk.b.Listener.Event listener) {
		// Registers an SDK listener, skipping one that is already present by equals.
		if (!this.sdkListeners.contains(listener)) {
			this.sdkListeners.add(listener);
		}
	}

	@Override
    public final boolean hasStartedActivity() {
        final boolean started = this.startedActivities.size() > 0;
        Boolean.valueOf(started);
        return started;
    }

	@Override
	public final void onActivityCreated(final Activity activity, final Bundle bundle) {
		this.activityCount.incrementAndGet();
	}

	@Override
	public final void onActivityDestroyed(final Activity activity) {
		this.activityCount.decrementAndGet();
	}

	@Override
	public final void onActivityPaused(final Activity activity) {
		super.onActivityPaused(activity);
	}

	@Override
	public final void onActivityResumed(final Activity activity) {
		super.onActivityResumed(activity);
	}

	@Override
	public final void onActivityStarted(final Activity activity) {

		activity.getClass().getCanonicalName();
		// A start whose hash code is already in the set returns here, before the SDK count, the
		// listeners or the state manager are touched, so repeated starts of one activity count
		// once.
		if (this.startedActivities.contains(activity.hashCode())) {
            activity.getClass().getCanonicalName();
            return;
        }
		final boolean isSdkActivity = activity instanceof SdkBaseActivity;
		if (isSdkActivity) {
			// SDK listeners get onStart() only when the SDK count goes from 0 to 1.
			final boolean hadSdkActivity = this.sdkActivityCount.get() > 0;
			this.sdkActivityCount.incrementAndGet();
			if (!hadSdkActivity) {
				for (final com.netflix.nfgsdk.b.Listener.Event listener : this.sdkListeners) {
					listener.onStart();
				}
			}
		}

		// Example: with A started, starting B finds the set non-empty, adds B and fires nothing;
		// only the first start after an empty set reports foreground.
		final boolean wasEmpty = this.startedActivities.size() <= 0;
		this.startedActivities.add(activity.hashCode());

		if (wasEmpty) {
			final boolean hasStarted = this.startedActivities.size() > 0;
			Boolean.valueOf(hasStarted);
			if (hasStarted) {
				for (final AppStateObserver.Listener listener : this.listeners) {
					listener.onForeground(this);
				}
			}
		}

		NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);
	}

	@Override
	public final void onActivityStopped(final Activity activity) {

		activity.getClass().getCanonicalName();
		final boolean isSdkActivity = activity instanceof SdkBaseActivity;
		if (isSdkActivity) {
			// Like the start path, onStop() fires only when the count goes from positive to
			// zero. A stop at zero still decrements, so the count can go negative.
			final boolean hadSdkActivity = this.sdkActivityCount.get() > 0;
			final int remainingSdkActivities = this.sdkActivityCount.decrementAndGet();
			if (hadSdkActivity && remainingSdkActivities == 0) {
				for (final com.netflix.nfgsdk.b.Listener.Event listener : this.sdkListeners) {
					listener.onStop();
				}
			}
		}

		// Unlike the start path there is no membership check: removing an unknown hash code leaves
		// the set unchanged, and onBackground fires only when the set was non-empty before and is
		// empty after. Example: with A and B started, stopping A leaves {B} with no event, and
		// stopping B empties the set and reports background.
		final boolean wasStarted = this.startedActivities.size() > 0;
		this.startedActivities.remove(activity.hashCode());
		if (wasStarted) {
            final boolean hasStarted = this.startedActivities.size() > 0;
            Boolean.valueOf(hasStarted);
            if (!hasStarted) {
                for (final AppStateObserver.Listener listener : this.listeners) {
                    listener.getClass().getSimpleName();
                    listener.onBackground(this);
                }
            }
		}
	}

	@Override
	public final int getActivityCount() {
		return this.activityCount.get();
	}

	@Override
	public final void addListener(final AppStateObserver.Listener listener) {
		// Skips a listener already present by equals, so registering it twice still yields one
		// callback per transition.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
}

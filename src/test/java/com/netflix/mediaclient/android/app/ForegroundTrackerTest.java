/*
 * ForegroundTracker counts started activities and tells its listeners only when the app comes to
 * the foreground on the first start and goes to the background on the last stop. The test builds
 * it with an anonymous PlatformClientContext around the Robolectric application, registers the
 * same listener twice, and feeds start and stop callbacks for two activities, including a repeated
 * start and a repeated stop.
 */
package com.netflix.mediaclient.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App foreground tracking: listeners hear only the first start and the last stop. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
    @Test
    public void foregroundOnFirstStartBackgroundOnLastStop() {
        ForegroundTracker tracker = new ForegroundTracker(new PlatformClientContext() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public Gson getGson() { return new Gson(); }
            public SdkUiApi getSdkUi() { return null; }
            public long getCreationTime() { return 0; }
            public String getUniqueId() { return "id"; }
        });
        List<String> heard = new ArrayList<>();
        AppStateObserver.Listener listener = new AppStateObserver.Listener() {
            public void onForeground(AppStateObserver observer) { heard.add("foreground"); }
            public void onBackground(AppStateObserver observer) { heard.add("background"); }
        };
        tracker.addListener(listener);
        // Registering the same listener twice must still produce one event per change, so
        // duplicate registrations are ignored.
        tracker.addListener(listener);
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        tracker.onActivityStarted(first);
        // A second start call for an activity already started must not add another foreground
        // event.
        tracker.onActivityStart(first);
        tracker.onActivityStarted(second);
        assertTrue(tracker.hasStartedActivity());
        // The second activity is still started, so stopping the first keeps the app in the
        // foreground.
        tracker.onActivityStopped(first);
        assertEquals(List.of("foreground"), heard);
        tracker.onActivityStopped(second);
        // Stopping an activity that was already stopped must not add a second background event.
        tracker.onActivityStopped(second);
        assertEquals(List.of("foreground", "background"), heard);
        assertFalse(tracker.hasStartedActivity());
    }
}

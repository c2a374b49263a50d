/*
 * Checks what the SDK built from NetflixSdkComponentsImpl does with the game's own calls. A CL
 * event with a JSON body is logged under the given type with those properties, while a body that
 * is not JSON is logged as ExceptionOccurred instead. The test also reads the crash reporter
 * config and checks that a breadcrumb left through the SDK reaches the Bugsnag client's breadcrumb
 * callbacks.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bugsnag.android.Bugsnag;
import com.netflix.android.api.common.CrashReporterConfig;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The game's own CL events and the crash reporter's calls, through the public API. */
@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {
    /**
     * The newest event is the last in the logger's list. The call throws if nothing has been
     * logged.
     */
    private static Event lastEvent() {
        List<Event> events = Logger.INSTANCE.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void logsGameEventsAndReachesTheCrashReporter() throws Exception {
        // A profile id kept from an earlier session: its encrypted form is the crash guid, and the
        // blank key table gives it empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("nfxpref", 0).edit()
                .putString("useragent_current_profile_id", "PROFILE-AVA").commit();
        NetflixSdk sdk = new NetflixSdkComponentsImpl(RuntimeEnvironment.getApplication()).getNetflixSdk();

        sdk.sendCLEvent("LevelComplete", "{\"level\":3}");
        assertEquals("LevelComplete", lastEvent().getType());
        assertEquals(3, lastEvent().toJSONObject().getInt("level"));
        sdk.sendCLEvent("LevelComplete", "not json");
        assertEquals("ExceptionOccurred", lastEvent().getType());

        CrashReporterConfig config = sdk.getCrashReporterConfig();
        assertEquals("YOUR_BUGSNAG_API_KEY", config.projectId);
        assertEquals("", config.crashGuid);
        List<String> crumbs = new ArrayList<>();
        // The callback is added before the breadcrumb is left, so it sees the message.
        Bugsnag.getClient().addOnBreadcrumb(crumb -> crumbs.add(crumb.getMessage()));
        sdk.leaveBreadcrumb("entered level 4");
        assertTrue(crumbs.contains("entered level 4"));
    }
}

package com.netflix.mediaclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server clock events are stamped with: the server's time plus the device time since it was learned. */
@RunWith(RobolectricTestRunner.class)
public class CorrectedTimeTest {
    @Test
    public void correctedTimeRunsOnFromTheServerTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NoConnectionError.setServerTime(context, 1_000_000L);
        Thread.sleep(20);
        long corrected = NoConnectionError.getCorrectedTimeMillis();
        assertTrue(corrected + " runs on", corrected >= 1_000_020L && corrected < 1_005_000L);
        assertEquals(1_000_000L, logDx.JSONException(context, "netflix_server_time_ms", 0L));
    }
}

/*
 * Starts the service platform through Sdk.startPlatform and waits on the AtomicReference it fills:
 * a UserAgent once every agent has started, or a Status when a step fails. Backend.start runs a
 * local backend for the passing paths, while the failure test points the backend.url system
 * property at a closed port instead. await idles the main looper every 20 ms for up to 30 s,
 * because agents finish on other threads. @After stops the backend and clears the property so that
 * no test leaks into the next.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.msl.MslAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.Sdk;
import com.netflix.nfgsdk.internal.GameAppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** The service platform's start through its agents, and a request through the MSL envelope. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @After
    public void stop() {
        Backend.stop();
        System.clearProperty("backend.url");
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // When the 30 s run out, await returns null instead of failing, and the callers'
        // assertions report it.
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /**
     * Builds a GameAppContext around the Robolectric application and a new Gson; the returned
     * platform can be inspected while the start is still running.
     */
    private static NetflixPlatform start(AtomicReference<Object> result) {
        return Sdk.startPlatform(new GameAppContext(RuntimeEnvironment.getApplication(), new Gson()), result);
    }

    @Test
    public void startsEveryAgentAndHandsOverTheUserAgent() throws Exception {
        Backend.start();
        AtomicReference<Object> result = new AtomicReference<>();
        NetflixPlatform platform = start(result);

        // The assertion message shows whatever arrived, such as a Status, when it is not a
        // UserAgent.
        assertTrue(String.valueOf(result.get()), await(result) instanceof UserAgent);
        assertTrue(platform.isReady());
        // Agents are looked up by these six names, and each one must answer true to ServerError().
        for (String name : new String[]{"log", "network", "config", "msl", "user", "SDK config"}) {
            assertTrue(name, platform.getServiceProvider().getAgent(name).ServerError());
        }
    }

    @Test
    public void aFailingDependencyEndsTheStartWithItsStatus() throws Exception {
        // Nothing listens on port 1 of this machine: the master config cannot be fetched.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        AtomicReference<Object> result = new AtomicReference<>();
        NetflixPlatform platform = start(result);

        // The start ends with the status of the failed fetch, and later agents such as msl stay
        // uninitialized.
        Status status = (Status) await(result);
        assertEquals(StatusCode.FATAL_CONFIG_DOWNLOAD_FAILED, status.getStatusCode());
        assertFalse(platform.isReady());
        assertFalse(platform.getServiceProvider().getAgent("msl").isInitialized());
    }

    @Test
    public void aRequestGoesOutAndComesBackThroughTheMslEnvelope() throws Exception {
        Backend.start();
        AtomicReference<Object> started = new AtomicReference<>();
        NetflixPlatform platform = start(started);
        // The platform has to be fully up before the msl agent can carry a request.
        await(started);

        AtomicReference<Object> answer = new AtomicReference<>();
        MslAgent msl = platform.getServiceProvider().getAgent(MslAgent.class);
        // The anonymous request supplies a query string and a name; its hooks hand either the
        // response or a Status to answer.
        msl.handleError(new com.netflix.mediaclient.service.msl.a.NetworkError() {
            @Override
            public String canSendEvent() {
                return "query NgpSdkConfig { ngpSdkConfig { isFilipinoSupportDisabled } }";
            }

            @Override
            public String eventAdded() {
                return "SdkConfigRequest";
            }

            // Returns the raw response unchanged, so the test can look for the ngpSdkConfig key in
            // it.
            @Override
            public Object AuthFailureError(String response) {
                return response;
            }

            @Override
            public void JSONException(Object response) {
                answer.set(response);
            }

            @Override
            public void valueOf(Status status) {
                answer.set(status);
            }
        });

        assertTrue(String.valueOf(answer.get()), String.valueOf(await(answer)).contains("\"ngpSdkConfig\""));
    }
}

/*
 * Runs the user agent end to end against Backend. Each test clears the nfxpref shared preferences,
 * starts the backend and builds a fresh platform through userAgent(), which also records listener
 * events. login, select and the logout callback each wrap an async call in an AtomicReference and
 * return the Status it receives, or null after 30 s. The tests cover sign-in with a forced profile
 * pick, a PIN-checked switch, logout, restoring the profile after a restart, an offline PIN check,
 * the sign-in screen opening when no SSO token is stored, and push consent sent through the msl
 * agent.
 */
package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.msl.MslAgent;
import com.netflix.mediaclient.ui.Sdk;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.nfgsdk.internal.GameAppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** The user agent against the backend stand-in: sign-in, profile switch, logout, restore, SSO start, push consent. */
@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    /**
     * Shared by userAgent()'s listener and the assertions; JUnit builds a new instance for each
     * test, so each test's list starts empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Clearing nfxpref first keeps a signed-in state from an earlier test out of this one;
        // commit writes it synchronously before the backend starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("nfxpref", 0).edit().clear().commit();
        Backend.start();
    }

    @After
    public void stop() {
        Backend.stop();
        // Clearing backend.url keeps a URL property left behind from carrying over into later
        // tests.
        System.clearProperty("backend.url");
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    private UserAgent userAgent() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        Sdk.startPlatform(new GameAppContext(RuntimeEnvironment.getApplication(), new Gson()), result);
        // The cast fails if the start ended with a Status instead of a UserAgent.
        UserAgent userAgent = (UserAgent) await(result);
        // The listener turns each user event into a short string, so a whole session can be
        // checked as one list.
        userAgent.addListener(new UserStatusListener() {
            @Override
            public void onLogin() {
                events.add("login");
            }

            @Override
            public void onLogout(UserAgent.LogoutReason logoutReason) {
                events.add("logout " + logoutReason);
            }

            @Override
            public void onProfileChange(boolean success) {
                events.add("profile " + success);
            }
        });
        return userAgent;
    }

    private static Status login(UserAgent userAgent, String email, String password) throws InterruptedException {
        AtomicReference<Status> result = new AtomicReference<>();
        // Only the email and the password vary between calls; the other LoginParams arguments stay
        // fixed.
        userAgent.loginUser(new LoginParams(email, password, null, null, false, 100, "token", null, AuthFailureError.SIZE_320),
                new UserAgentCallback() {
                    @Override
                    public void onLoginComplete(Status status, String profileId, String name) {
                        result.set(status);
                    }
                });
        return await(result);
    }

    private static Status select(UserAgent userAgent, String profileId, String pin) throws InterruptedException {
        AtomicReference<Status> result = new AtomicReference<>();
        // Only onProfileChangeComplete is overridden, so the reference is set by the profile
        // change alone.
        userAgent.selectProfile(profileId, pin, new UserAgentCallback() {
            @Override
            public void onProfileChangeComplete(Status status, String id, String name) {
                result.set(status);
            }
        });
        return await(result);
    }

    private static void offline() {
        // Clearing the active network info makes the device look offline to code that asks
        // ConnectivityManager.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void signsInPicksAPinProfileAndLogsOut() throws Exception {
        UserAgent userAgent = userAgent();
        assertFalse(userAgent.isUserLoggedIn());

        // The account has three profiles, and login leaves the agent in SignedInForceSelectProfile
        // until one is chosen.
        assertTrue(login(userAgent, "ava@example.com", "ava-pass-1").JSONException());
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, userAgent.getUserState());
        assertEquals(3, userAgent.getAllProfiles().length);

        // A wrong PIN fails with PROFILE_ACCESS_PIN_INCORRECT and fires "profile false"; the right
        // PIN then selects PROFILE-BEN and fires "profile true".
        assertEquals(StatusCode.PROFILE_ACCESS_PIN_INCORRECT, select(userAgent, "PROFILE-BEN", "0000").getStatusCode());
        assertTrue(select(userAgent, "PROFILE-BEN", "1234").JSONException());
        assertEquals(UserAgent.UserState.SignedIn, userAgent.getUserState());
        assertEquals("PROFILE-BEN", userAgent.getCurrentProfileGuid());
        // Once a profile is selected, it carries a gamer access token.
        assertNotNull(userAgent.getCurrentProfile().getGamerAccessToken());

        AtomicReference<Status> loggedOut = new AtomicReference<>();
        userAgent.logoutUser(new UserAgentCallback() {
            @Override
            public void onLogoutComplete(Status status, String errorMessage) {
                loggedOut.set(status);
            }
        });
        assertTrue(await(loggedOut).JSONException());
        assertFalse(userAgent.isUserLoggedIn());
        // Listener events may be posted to the main looper, so it is idled before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The events come in order: login, the failed and then the successful profile change, and
        // logout with reason UserInitiated.
        assertEquals("[login, profile false, profile true, logout UserInitiated]", events.toString());
    }


    @Test
    public void aRestartRestoresTheProfileAndOfflineSwitchesCheckTheStoredPin() throws Exception {
        UserAgent first = userAgent();
        login(first, "ava@example.com", "ava-pass-1");
        assertTrue(select(first, "PROFILE-BEN", "1234").JSONException());

        // A second platform on the same preferences comes up signed in with the same current
        // profile, without a new login.
        UserAgent restarted = userAgent();
        assertEquals(UserAgent.UserState.SignedIn, restarted.getUserState());
        assertEquals("PROFILE-BEN", restarted.getCurrentProfileGuid());

        // While offline, the switch is expected to check the PIN against what the earlier select
        // stored: 9999 fails and 1234 succeeds.
        offline();
        assertEquals(StatusCode.PROFILE_ACCESS_PIN_INCORRECT, select(restarted, "PROFILE-BEN", "9999").getStatusCode());
        assertTrue(select(restarted, "PROFILE-BEN", "1234").JSONException());
    }

    @Test
    public void withNoSsoTokenStoredTheSignInScreenOpens() throws Exception {
        // With no SSO token stored, starting SSO is expected to launch SdkAuthActivity; the loop
        // polls started activities the same way await polls a reference.
        userAgent().startSsoFlow();
        long end = System.currentTimeMillis() + 30000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(SdkAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushConsentIsRegisteredAndRevoked() throws Exception {
        UserAgent userAgent = userAgent();
        login(userAgent, "ava@example.com", "ava-pass-1");
        // The msl agent is reached through the global platform provider, which holds the platform
        // that userAgent() started.
        MslAgent msl = NetflixPlatformProvider.getNetflixPlatform().getServiceProvider().getAgent(MslAgent.class);
        AtomicReference<Object> registered = new AtomicReference<>();
        // Registering push-1 is expected to succeed: the no-argument valueOf stores "registered",
        // while a failure would store its Status instead.
        msl.handleError(new com.netflix.mediaclient.service.msg.NetworkError("push-1", RuntimeEnvironment.getApplication(),
                new com.netflix.mediaclient.service.msg.NetworkError.valueOf() {
                    @Override
                    public void NetworkError(Status status) {
                        registered.set(status);
                    }

                    @Override
                    public void valueOf() {
                        registered.set("registered");
                    }
                }));
        assertEquals("registered", await(registered));

        AtomicReference<Object> revoked = new AtomicReference<>();
        // Revoking the token "unknown" is expected to fail, so the error callback's status code
        // must come back as PUSH_FAILED_TO_REVOKE_TOKEN.
        msl.handleError(new com.netflix.mediaclient.service.msg.JSONException("unknown", RuntimeEnvironment.getApplication(),
                new com.netflix.mediaclient.service.msg.JSONException.values() {
                    @Override
                    public void valueOf(Status status) {
                        // Storing the code rather than the whole Status lets the assertion compare
                        // it directly with the StatusCode constant.
                        revoked.set(status.getStatusCode());
                    }

                    @Override
                    public void values() {
                        revoked.set("revoked");
                    }
                }));
        assertEquals(StatusCode.PUSH_FAILED_TO_REVOKE_TOKEN, await(revoked));
    }
}

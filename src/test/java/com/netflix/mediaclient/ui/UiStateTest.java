/*
 * Two Robolectric tests of the SDK's screens. The first registers a handler on an EventManager
 * built over the shared platform and raises an error screen for an internal-error status. It
 * checks that the handler hears visible and then hidden. It also checks that a plain activity
 * started while the error screen is paused and stopped launches the error screen again. The second
 * test drops the network under an identity screen that holds a typed handle, then waits for the
 * helper text to show the no-network title. Sdk.stop runs after each test.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.errors.SdkErrorActivity;
import com.netflix.mediaclient.ui.identity.IdentityActivity;
import com.netflix.nfgsdk.R;
import com.netflix.nfgsdk.internal.EventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The game hears when the SDK's screens show and hide, and a screen left in the background
 * comes back when the game returns; screens react to connectivity changes. */
@RunWith(RobolectricTestRunner.class)
public class UiStateTest {
    @After
    public void stop() {
        Sdk.stop();
    }

    @Test
    public void theGameHearsTheScreensAndALeftScreenIsRestored() throws Exception {
        Sdk sdk = new Sdk();
        List<String> heard = new ArrayList<>();
        new EventManager(NetflixPlatformProvider.getNetflixPlatform()).addEventHandler(new NetflixSdkEventHandler() {
            public void onNetflixUiHidden() { heard.add("hidden"); }
            public void onNetflixUiVisible() { heard.add("visible"); }
            public void onUserStateChange(NetflixSdkState state) { }
        });
        Sdk.waitFor(() -> true);
        sdk.context.getSdkUi().launchErrorActivityForStatus(new NetflixStatus(StatusCode.INTERNAL_ERROR));
        ActivityController<SdkErrorActivity> screen = Sdk.next(SdkErrorActivity.class);
        Sdk.waitFor(() -> heard.contains("visible"));

        // The game goes to the background with the screen up, then comes back.
        screen.pause().stop();
        // The restore is seen only through the intent this fresh activity starts during setup, and
        // that intent's class name must be the error screen's.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Intent restored = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(SdkErrorActivity.class.getName(), restored.getComponent().getClassName());

        // Destroying the screen should produce the hidden event. The final string check pins the
        // order and that each event came exactly once.
        screen.destroy();
        Sdk.waitFor(() -> heard.contains("hidden"));
        assertEquals("[visible, hidden]", heard.toString());
    }

    @Test
    public void theHandleScreenRechecksWhenTheNetworkGoes() {
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class).setup();
        IdentityActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.handle_input_field)).setText("Player1");
        TextView helper = activity.findViewById(R.id.handle_helper_text);

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow reports no connectivity. The broadcast then
        // tells registered receivers to look again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The handle typed above gives the screen content to recheck. The test passes once the
        // helper text equals the no-network title string.
        Sdk.waitFor(() -> activity.getString(R.string.error_no_network_title).contentEquals(helper.getText()));
        Sdk.close(controller);
    }
}

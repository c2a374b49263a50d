/*
 * Tests the profile selection activity the SDK opens when a signed-in user must choose a profile.
 * openGate asks the SDK's UI for the gate, closes the auth activity started first, builds the gate
 * from the next started intent, and waits for the profiles to load. One test picks a PIN-protected
 * profile, first with a wrong PIN and then the right one. The other signs out outside the gate and
 * expects it to close.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netflix.mediaclient.service.user.UserAgentCallback;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.nfgsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profiles gate from SdkUiImpl.showProfileGate: pick a profile, its PIN, the switch. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesGateTest {
    @After
    public void stop() {
        Sdk.stop();
    }

    private static ActivityController<ProfilesGateActivity> openGate(Sdk sdk) {
        // The first activity started is SdkAuthActivity. It is built and closed, and the following
        // started intent is the gate's.
        sdk.context.getSdkUi().showProfileGate(ProfileGateReason.signedInForceSelectProfile);
        Sdk.close(Sdk.next(SdkAuthActivity.class));
        ActivityController<ProfilesGateActivity> gate = Sdk.next(ProfilesGateActivity.class);
        ViewGroup profiles = gate.get().findViewById(R.id.constraintLayoutRoot);
        // Profiles load asynchronously; more than two children in the root is taken as the profile
        // views having been added.
        Sdk.waitFor(() -> profiles.getChildCount() > 2);
        return gate;
    }

    @Test
    public void aPinProfileIsPickedWithItsPin() throws Exception {
        // Signed in with no profile chosen, so the gate has to force a choice.
        Sdk sdk = new Sdk().signIn("ava@example.com", "ava-pass-1", null);
        ActivityController<ProfilesGateActivity> controller = openGate(sdk);
        ProfilesGateActivity gate = controller.get();
        // The kids profile is not offered on the gate.
        assertEquals(null, Sdk.profile(gate, "Kids"));

        Sdk.profile(gate, "Ben").performClick();
        Sdk.waitFor(() -> gate.getSupportFragmentManager().findFragmentByTag("ProfilePinDialogFragment_TAG") != null);
        DialogFragment pin = (DialogFragment) gate.getSupportFragmentManager().findFragmentByTag("ProfilePinDialogFragment_TAG");
        TextView input = pin.requireView().findViewById(R.id.pin_input);
        TextView message = pin.requireView().findViewById(R.id.pin_message);

        // A wrong PIN shows the error text and leaves the gate open; the right one below finishes
        // it and makes the profile current.
        input.setText("0000");
        Sdk.waitFor(() -> gate.getString(R.string.label_pin_error).contentEquals(message.getText()));
        input.setText("1234");
        Sdk.waitFor(gate::isFinishing);
        assertEquals("PROFILE-BEN", sdk.userAgent.getCurrentProfileGuid());
        Sdk.close(controller);
    }

    @Test
    public void aSignOutElsewhereClosesTheGate() throws Exception {
        Sdk sdk = new Sdk().signIn("ava@example.com", "ava-pass-1", null);
        ActivityController<ProfilesGateActivity> controller = openGate(sdk);
        // Logs out through the agent directly rather than through the gate, and the empty callback
        // ignores the result.
        sdk.userAgent.logoutUser(new UserAgentCallback() {
        });
        // The gate notices the sign-out and finishes itself.
        Sdk.waitFor(controller.get()::isFinishing);
        assertTrue(!sdk.userAgent.isUserLoggedIn());
        Sdk.close(controller);
    }
}

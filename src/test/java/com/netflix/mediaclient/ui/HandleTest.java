/*
 * Tests the handle-creation activity in four ways: rules checked locally as text is typed, the
 * backend round trip for a free handle, the text shown once the backend stops answering, and the
 * paged info cards. Tests that need the server get their screen from handleScreen. It signs in
 * with a profile, starts the activity through the SDK's own call, and waits for the create
 * button's text. Those tests stop the backend in finally, so a failed assertion does not leave it
 * running. Each test closes its own controller.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.netflix.mediaclient.ui.identity.IdentityActivity;
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment;
import com.netflix.nfgsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The handle screen's own checks, and the "what is a handle" cards. */
@RunWith(RobolectricTestRunner.class)
public class HandleTest {
    /**
     * Runs every task queued on the main looper so clicks and page changes settle before
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHandleOutsideTheRulesIsRefusedOnTheScreen() {
        // Built with no SDK intent or sign-in, because only checks that need no server run here.
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class).setup();
        IdentityActivity activity = controller.get();
        TextView input = activity.findViewById(R.id.handle_input_field);
        TextView helper = activity.findViewById(R.id.handle_helper_text);

        // Two characters: the message reports the minimum as 3.
        input.setText("ab");
        assertEquals(activity.getString(R.string.handle_error_dialog_message_short, 3), helper.getText().toString());
        // The length is fine here, but the hyphen is refused as a character.
        input.setText("a-b-c");
        assertEquals(activity.getString(R.string.handle_error_invalid_character), helper.getText().toString());
        // Seventeen characters: the message names the limit of 16, and the counter still shows the
        // typed count, 17.
        input.setText("abcdefghijklmnopq");
        assertEquals(activity.getString(R.string.handle_error_dialog_message_long, 16), helper.getText().toString());
        assertEquals(activity.getString(R.string.handle_character_counter, "17"),
                ((TextView) activity.findViewById(R.id.handle_text_counter)).getText().toString());
        // While a rule is broken, the create button stays disabled.
        assertFalse(activity.findViewById(R.id.handle_creation_button).isEnabled());
        Sdk.close(controller);
    }

    /** Signed in as Eve, the handle screen as the SDK opens it, once it has her profile. */
    private static ActivityController<IdentityActivity> handleScreen() throws Exception {
        // Signs in with a profile already selected, so the screen has a profile to create the
        // handle for.
        new Sdk().signIn("eve@example.com", "eve-secret", "PROFILE-EVE");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // The SDK starts the screen for a result from a host activity. Its intent is read from the
        // host's started-for-result record and used to build the screen.
        IdentityActivity.Companion.startIdentityCreationActivity(host.get());
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class,
                shadowOf(host.get()).getNextStartedActivityForResult().intent).setup();
        IdentityActivity activity = controller.get();
        TextView button = activity.findViewById(R.id.handle_creation_button);
        // Waits until the button carries its creation text, which these tests take as the screen
        // being ready.
        Sdk.waitFor(() -> activity.getString(R.string.handle_creation_button_text).contentEquals(button.getText()));
        return controller;
    }

    @Test
    public void aFreeHandleIsCheckedSavedAndReturned() throws Exception {
        try {
            ActivityController<IdentityActivity> controller = handleScreen();
            IdentityActivity activity = controller.get();
            TextView button = activity.findViewById(R.id.handle_creation_button);

            ((TextView) activity.findViewById(R.id.handle_input_field)).setText("EvePlays");
            TextView helper = activity.findViewById(R.id.handle_helper_text);
            // The availability check is asynchronous, so waiting for the button to enable gives
            // the backend time to answer before the helper text is read.
            Sdk.waitFor(button::isEnabled);
            assertEquals(activity.getString(R.string.handle_available_text), helper.getText().toString());

            // Creating the handle finishes the activity, and the result code is read from its
            // shadow.
            button.performClick();
            Sdk.waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Sdk.close(controller);
        } finally {
            // Runs even when an assertion fails, so the backend is stopped and its URL property
            // cleared for the next test.
            Sdk.stop();
        }
    }

    @Test
    public void aCheckTheServerNeverAnswersEndsInTheNoNetworkText() throws Exception {
        try {
            ActivityController<IdentityActivity> controller = handleScreen();
            IdentityActivity activity = controller.get();
            // Stopping the backend after the screen has loaded leaves the next availability check
            // unanswered. waitFor then loops, up to its 20-second limit, until the no-network
            // title appears.
            Sdk.stop();
            ((TextView) activity.findViewById(R.id.handle_input_field)).setText("EvePlays");
            TextView helper = activity.findViewById(R.id.handle_helper_text);
            Sdk.waitFor(() -> activity.getString(R.string.error_no_network_title).contentEquals(helper.getText()));
            Sdk.close(controller);
        } finally {
            Sdk.stop();
        }
    }

    @Test
    public void theCardsPageForwardAndBackThenClose() {
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class).setup();
        IdentityActivity activity = controller.get();
        // Tapping the description opens the cards as a dialog fragment, found below by its TAG.
        activity.findViewById(R.id.handle_desc).performClick();
        idle();
        InterstitialDialogFragment cards = (InterstitialDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(InterstitialDialogFragment.TAG);
        View root = cards.requireView();
        ViewPager2 pager = root.findViewById(R.id.interstitial_pager);
        // There are three cards. On the first, back is invisible, so it keeps its space rather
        // than being gone.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.back_button).getVisibility());

        // Two taps on next reach the last page, index 2, where done replaces next.
        root.findViewById(R.id.next_button).performClick();
        root.findViewById(R.id.next_button).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, root.findViewById(R.id.done_button).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.next_button).getVisibility());
        root.findViewById(R.id.back_button).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        // Closing removes the fragment, so looking it up by tag returns null.
        root.findViewById(R.id.closeButton).performClick();
        idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(InterstitialDialogFragment.TAG));
        Sdk.close(controller);
    }
}

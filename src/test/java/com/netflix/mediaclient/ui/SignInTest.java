/*
 * Walks through the sign-in activity the SDK opens for password login. The steps are its welcome
 * card, the form's own checks, the country picker for phone numbers, and a sign-in that leads to
 * the profiles gate. Sdk.loginForm clicks past the welcome card and returns the form view used in
 * every later step. The backend is stopped after the test.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.nfgsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The sign-in screens from SdkUiImpl.showLoginPasswordUi to the profiles gate, a phone number signing in under the picked country. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @After
    public void stop() {
        Sdk.stop();
    }

    @Test
    public void welcomeThenFormThenProfilesGate() throws Exception {
        // A new Sdk starts the backend and the platform but does not sign in.
        Sdk sdk = new Sdk();
        sdk.context.getSdkUi().showLoginPasswordUi();
        ActivityController<SdkAuthActivity> controller = Sdk.next(SdkAuthActivity.class);
        SdkAuthActivity activity = controller.get();

        View form = Sdk.loginForm(activity);

        // An empty email is refused on the form, nothing is sent.
        Sdk.signIn(form, "", "ava-pass-1");
        // The empty email is caught on the form, which stays visible with an inline error.
        TextView emailError = form.findViewById(R.id.email_inline_error);
        assertEquals(activity.getString(R.string.invalid_email), emailError.getText().toString());
        assertEquals(View.VISIBLE, emailError.getVisibility());
        // Checks that the disclaimer still has exactly two children after the refused submit, so
        // its lines were not added again.
        assertEquals("the disclaimer's two lines, once", 2,
                ((ViewGroup) form.findViewById(R.id.recaptcha_disclaimer)).getChildCount());
        assertEquals(View.VISIBLE, form.getVisibility());

        // A phone number shows the country picker; the country is picked from the login config's.
        ((TextView) form.findViewById(R.id.login_email)).setText("7700900123");
        View flag = form.findViewById(R.id.country_picker);
        // Digits in the email field switch the form to phone input, which shows the country
        // picker.
        assertEquals(View.VISIBLE, flag.getVisibility());
        flag.performClick();
        Sdk.waitFor(() -> Sdk.view(activity, CountrySelectorTakeoverDialogFragment.TAG, R.id.recyclerView) != null);
        RecyclerView countries = (RecyclerView) Sdk.view(activity, CountrySelectorTakeoverDialogFragment.TAG, R.id.recyclerView);
        // A RecyclerView only creates its rows once measured and laid out; the 1000 by 2000 layout
        // makes rows exist so they can be searched.
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 2000);
        // Only rows that were laid out are searched; the one whose text starts with the country
        // name is clicked.
        for (int i = 0; i < countries.getChildCount(); i++) {
            View row = countries.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().startsWith("United Kingdom")) {
                row.performClick();
            }
        }
        // Picking a country closes the picker, so the view lookup returns null again.
        Sdk.waitFor(() -> Sdk.view(activity, CountrySelectorTakeoverDialogFragment.TAG, R.id.recyclerView) == null);
        // Typing the number again keeps the picked country: the GB account signs in.
        ((TextView) form.findViewById(R.id.login_email)).setText("7700900123");
        ((TextView) form.findViewById(R.id.login_password)).setText("chloe-pass");
        // A successful sign-in finishes the auth activity and starts the profiles gate, which is
        // built and closed so no screen is left open.
        form.findViewById(R.id.login_action_btn).performClick();
        Sdk.waitFor(activity::isFinishing);
        assertTrue(sdk.userAgent.isUserLoggedIn());
        Sdk.close(controller);
        Sdk.close(Sdk.next(ProfilesGateActivity.class));
    }
}

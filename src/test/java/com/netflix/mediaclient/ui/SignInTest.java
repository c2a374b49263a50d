package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment;
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment;
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.nfgsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1: the sign-in screens from SdkUiImpl.showLoginPasswordUi to the profiles gate. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @After
    public void stop() {
        Sdk.stop();
    }

    private static View view(SdkAuthActivity activity, String tag, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    private static void signIn(View form, String email, String password) {
        ((TextView) form.findViewById(R.id.login_email)).setText(email);
        ((TextView) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_action_btn).performClick();
    }

    @Test
    public void welcomeThenFormThenProfilesGate() throws Exception {
        Sdk sdk = new Sdk();
        sdk.context.getSdkUi().showLoginPasswordUi();
        ActivityController<SdkAuthActivity> controller = Sdk.next(SdkAuthActivity.class);
        SdkAuthActivity activity = controller.get();

        Sdk.waitFor(() -> view(activity, WelcomeDialogFragment.Companion.getTAG(), R.id.button) != null);
        view(activity, WelcomeDialogFragment.Companion.getTAG(), R.id.button).performClick();
        String login = LoginDialogFragment.Companion.getTAG();
        Sdk.waitFor(() -> view(activity, login, R.id.login_form) != null);
        View form = view(activity, login, R.id.login_form);

        // An empty email is refused on the form, nothing is sent.
        signIn(form, "", "ava-pass-1");
        TextView emailError = form.findViewById(R.id.email_inline_error);
        assertEquals(activity.getString(R.string.invalid_email), emailError.getText().toString());
        assertEquals(View.VISIBLE, form.getVisibility());

        // A wrong password comes back from the server as an inline error.
        signIn(form, "ava@example.com", "wrong-pass");
        TextView passwordError = form.findViewById(R.id.password_inline_error);
        Sdk.waitFor(() -> activity.getString(R.string.error_incorrect_password_inline).contentEquals(passwordError.getText()));
        assertEquals(View.VISIBLE, form.getVisibility());

        // A phone number shows the country picker; the country is picked from the login config's.
        ((TextView) form.findViewById(R.id.login_email)).setText("7700900123");
        View flag = form.findViewById(R.id.country_picker);
        assertEquals(View.VISIBLE, flag.getVisibility());
        flag.performClick();
        Sdk.waitFor(() -> view(activity, CountrySelectorTakeoverDialogFragment.TAG, R.id.recyclerView) != null);
        RecyclerView countries = (RecyclerView) view(activity, CountrySelectorTakeoverDialogFragment.TAG, R.id.recyclerView);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 2000);
        for (int i = 0; i < countries.getChildCount(); i++) {
            View row = countries.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().startsWith("United Kingdom")) {
                row.performClick();
            }
        }
        Sdk.waitFor(() -> view(activity, CountrySelectorTakeoverDialogFragment.TAG, R.id.recyclerView) == null);
        signIn(form, "7700900123", "chloe-pass");
        Sdk.waitFor(activity::isFinishing);
        assertTrue(sdk.userAgent.isUserLoggedIn());
        Sdk.close(controller);
        Sdk.close(Sdk.next(ProfilesGateActivity.class));
    }
}

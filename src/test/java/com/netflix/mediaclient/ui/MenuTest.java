/*
 * Tests the button the SDK puts over a game as a PopupWindow, and the menu activity it opens, for
 * a signed-in account with a profile selected. Tapping the button starts MenuActivity from the
 * game activity, and open builds the menu from that intent. The test checks the device text, the
 * help link and a profile switch behind a PIN, then hides the button. The backend is stopped and
 * its URL property cleared after every test.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netflix.mediaclient.ui.menu.MenuActivity;
import com.netflix.nfgsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The Netflix button over the game, and the settings menu it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @After
    public void stop() {
        Sdk.stop();
    }

    /**
     * The menu is started from the game activity, not the application, so its intent is read from
     * the game's shadow.
     */
    private static ActivityController<MenuActivity> open(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, intent).setup();
    }

    @Test
    public void theButtonOpensTheMenuWithItsLinksAndSwitchesProfile() throws Exception {
        Sdk sdk = new Sdk().signIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // The popup does not appear synchronously, so the test loops the main looper until
        // Robolectric records a popup window.
        sdk.context.getSdkUi().createMenuView(sdk.userAgent, game.get(), 1);
        Sdk.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().performClick();

        ActivityController<MenuActivity> controller = open(game.get());
        MenuActivity menu = controller.get();
        TextView esn = menu.findViewById(R.id.deviceEsn);
        // The device label formatted with an empty value gives the bare label's length; longer
        // text means the device ID has been filled in.
        Sdk.waitFor(() -> esn.getText().length() > menu.getString(R.string.label_help_esn, "").length());
        assertEquals(menu.getString(R.string.menu_manage_game_handle_button),
                ((TextView) menu.findViewById(R.id.manage_game_handle_button)).getText().toString());

        // A browser handles the help link.
        ActivityInfo browser = new ActivityInfo();
        // Robolectric's package manager resolves no activities here until one is registered. This
        // activity, with a VIEW filter for https, lets the help click resolve and start.
        browser.packageName = "browser.example";
        browser.name = "Browser";
        shadowOf(menu.getPackageManager()).addOrUpdateActivity(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser.example", "Browser"), filter);
        menu.findViewById(R.id.help_settings).performClick();
        // The started intent's data must be the help address with its source query, exactly.
        assertEquals(Uri.parse("https://www.netflix.com/help?netflixsource=android"), shadowOf(menu).getNextStartedActivity().getData());

        // Ben (of Ava, Ben; kids are not offered) has a PIN.
        ViewGroup avatars = menu.findViewById(R.id.profile_selector_avatars);
        assertEquals(2, avatars.getChildCount());
        // The second avatar's profile is PIN-protected, so tapping it opens the PIN dialog instead
        // of switching at once.
        avatars.getChildAt(1).performClick();
        Sdk.waitFor(() -> menu.getSupportFragmentManager().findFragmentByTag("ProfilePinDialogFragment_TAG") != null);
        DialogFragment pin = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("ProfilePinDialogFragment_TAG");
        ((TextView) pin.requireView().findViewById(R.id.pin_input)).setText("1234");
        // The right PIN switches the profile and finishes the menu; the agent's current profile
        // GUID confirms the switch.
        Sdk.waitFor(menu::isFinishing);
        assertEquals("PROFILE-BEN", sdk.userAgent.getCurrentProfileGuid());
        Sdk.close(controller);
        // Hiding the menu dismisses the popup held since the start of the test.
        sdk.context.getSdkUi().hideNetflixMenu();
        assertFalse(popup.isShowing());
    }
}

package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.netflix.mediaclient.ui.game.GamesMenuView;
import com.netflix.mediaclient.ui.menu.MenuActivity;
import com.netflix.nfgsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J3/J4: the Netflix button over the game, and the settings menu it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @After
    public void stop() {
        Sdk.stop();
    }

    @Test
    public void theButtonOpensTheMenuWithItsLinksAndSignOut() throws Exception {
        Sdk sdk = new Sdk().signIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        sdk.context.getSdkUi().createMenuView(sdk.userAgent, game.get(), 1);
        Sdk.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GamesMenuView button = (GamesMenuView) popup.getContentView();
        button.performClick();

        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, intent).setup();
        MenuActivity menu = controller.get();
        TextView esn = menu.findViewById(R.id.deviceEsn);
        Sdk.waitFor(() -> esn.getText().length() > menu.getString(R.string.label_help_esn, "").length());
        assertEquals(menu.getString(R.string.menu_manage_game_handle_button),
                ((TextView) menu.findViewById(R.id.manage_game_handle_button)).getText().toString());

        // A browser handles the help link.
        ActivityInfo browser = new ActivityInfo();
        browser.packageName = "browser.example";
        browser.name = "Browser";
        shadowOf(menu.getPackageManager()).addOrUpdateActivity(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser.example", "Browser"), filter);
        menu.findViewById(R.id.help_settings).performClick();
        assertEquals(Uri.parse("https://www.netflix.com/help?netflixsource=android"), shadowOf(menu).getNextStartedActivity().getData());

        menu.findViewById(R.id.signOutSetting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sdk.waitFor(menu::isFinishing);
        assertFalse(sdk.userAgent.isUserLoggedIn());
        Sdk.close(controller);
        sdk.context.getSdkUi().hideNetflixMenu();
        assertFalse(popup.isShowing());
    }
}

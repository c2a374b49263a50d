/*
 * Robolectric tests that start the shell with Shell.start, call Device's static methods, and then
 * check what Android saw, such as started intents, dialogs and toasts, and what the engine heard,
 * as the lines Shell.engine returns in call order. Shell.idle runs the main-looper work the calls
 * post, so dialogs and toasts are checked only after it.
 */
package com.galritra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

import org.cocos2dx.lua.FlutterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

/** Device facts, native alerts, URLs and apps, email, SMS and quit. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void deviceFacts() {
        FlutterActivity a = Shell.start();
        // Written after start, so the match shows the identifier is read from the secure setting
        // at call time.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", Device.getDeviceIdentifier());
        assertTrue(Device.getCpuInfo().contains("processor"));
        assertTrue(Device.getMemoryInfo().startsWith("MemTotal:"));
        assertEquals(320, Device.getRealWidth());
        assertEquals(470, Device.getRealHeight());

        assertTrue(Device.isInternetAvailable());
        // With no active network info the check reports false, so it follows the connectivity
        // manager's active network.
        shadowOf((ConnectivityManager) a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Device.isInternetAvailable());
    }

    @Test
    public void alertsStackAndTheirButtonsReachTheEngine() {
        Shell.start();
        Device.createAlert("First", "one", "OK");
        // addAlertButton returns the button count: the alert starts with one button, its OK, so a
        // positive makes 2 and a neutral 3.
        assertEquals(2, Device.addAlertButton(DialogInterface.BUTTON_POSITIVE, "Yes"));
        assertEquals(3, Device.addAlertButton(DialogInterface.BUTTON_NEUTRAL, "Later"));
        // A second positive takes the same slot, so the count stays 3 and the label Yes is
        // replaced by More.
        assertEquals("one slot a type", 3, Device.addAlertButton(DialogInterface.BUTTON_POSITIVE, "More"));
        Device.showAlert();
        Shell.idle();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Later", first.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("the later label wins", "More", first.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        Device.createAlert("Second", "two", "OK");
        Device.showAlert();
        Shell.idle();
        // Showing a second alert hides the first instead of dismissing it.
        assertFalse("hidden behind the second", first.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shell.idle();
        // The negative click above reports -2 and brings the first alert back as the latest
        // dialog.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("First", shadowOf(again).getTitle().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.idle();
        // The engine hears each click's button constant, negative -2 then positive -1, in click
        // order.
        assertEquals(List.of("onAlertView -2", "onAlertView -1"), Shell.engine());
        assertFalse(again.isShowing());

        // Two stacked alerts: each cancel closes one, and the engine hears of neither.
        Device.createAlert("Third", "three", "OK");
        Device.showAlert();
        Shell.idle();
        Device.createAlert("Fourth", "four", "OK");
        Device.showAlert();
        Shell.idle();
        Device.cancelAlert();
        Shell.idle();
        // After the first cancel the latest dialog is Third, shown again once Fourth closes.
        AlertDialog third = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Third", shadowOf(third).getTitle().toString());
        Device.cancelAlert();
        Shell.idle();
        assertFalse(third.isShowing());
        assertEquals(List.of("onAlertView -2", "onAlertView -1"), Shell.engine());
    }

    @Test
    public void urlsAndAppsStartTheIntentsBuilt() {
        FlutterActivity a = Shell.start();
        Device.openURL("https://example.com/a");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/a"), view.getData());

        Device.openURL("app://com.galritra");
        Intent launch = shadowOf(a).getNextStartedActivity();
        assertEquals(FlutterActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));

        Device.openURL("app://com.friend?hello");
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.friend", send.getPackage());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
        Device.openURL("app://com.friend?");
        // A query mark with nothing after it sends an empty string, not null.
        assertEquals("an empty query", "", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        Device.openApp("com.none");
        // Opening a package that is not installed starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(Device.canOpenURL("app://com.galritra"));
        assertFalse(Device.canOpenApp("com.none"));
        // A web link can be opened only once some activity resolves the VIEW intent, which the
        // registered browser provides below.
        assertFalse(Device.canOpenURL("https://example.com"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")), browser);
        assertTrue(Device.canOpenURL("https://example.com"));
    }

    @Test
    public void emailAndSmsOpenTheirAppsAndQuitFinishesFirst() {
        FlutterActivity a = Shell.start();
        Device.sendHTMLEmail("Hi", "<b>bold</b> text", "me@example.com");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The email intent is wrapped in a chooser, so the test unwraps it from EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"me@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The HTML body is sent as a char sequence whose string form drops the tags.
        assertEquals("bold text", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms");
        Device.sendSMS("come play");
        Intent sms = shadowOf(a).getNextStartedActivity();
        // The SMS intent is addressed to the default SMS package set just above.
        assertEquals("com.sms", sms.getPackage());
        assertEquals("come play", sms.getStringExtra(Intent.EXTRA_TEXT));
        // Both sends report sent to the engine, in the order made.
        assertEquals(List.of("postNotification sendHTMLEmail {\"result\":\"sent\"}",
                "postNotification sendSMS {\"result\":\"sent\"}"), Shell.engine());

        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        // canDisplaySMS follows the telephony system feature, both ways.
        assertFalse(Device.canDisplaySMS());
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(Device.canDisplaySMS());

        Shell.withoutExit(Device::closeApp);
        // The activity is already finishing when closeApp returns.
        assertTrue(a.isFinishing());
    }

    @Test
    public void emailAndSmsWithNoAppReportFailure() {
        FlutterActivity a = Shell.start();
        // With activity checks on, starting an intent that no activity resolves throws, so both
        // sends fail.
        shadowOf(a.getApplication()).checkActivities(true);
        Device.sendHTMLEmail("Hi", "body", "me@example.com");
        Shell.idle();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.uninstalled.sms");
        Device.sendSMS("come play");
        Shell.idle();
        assertEquals("SMS faild, please try again later!", ShadowToast.getTextOfLatestToast());
        // A failed send gives a toast and a failed result to the engine.
        assertEquals(List.of("postNotification sendHTMLEmail {\"result\":\"failed\"}",
                "postNotification sendSMS {\"result\":\"failed\"}"), Shell.engine());
    }
}

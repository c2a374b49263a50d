/*
 * Drives the SDK's error activity through Robolectric. Each test launches the activity for a
 * status through the SDK's UI and builds the activity that was started. It then runs the main
 * looper so the dialog appears, clicks the dialog's button and checks how the app ends. The
 * controller kept in screen is closed after every test, so SDK screen state set by one test does
 * not reach the next.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.StatusCodes;
import com.netflix.mediaclient.ui.errors.SdkErrorActivity;
import com.netflix.nfgsdk.internal.GameAppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The error screen the SDK opens for a status, and how each of its dialogs ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ErrorScreenTest {
    /**
     * Robolectric's application, used both to build the SDK context and to resolve the strings the
     * tests expect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and closed by close after each test.
     */
    private ActivityController<SdkErrorActivity> screen;

    @After
    public void close() {
        Sdk.close(screen);
    }

    /** Opens the screen the way SdkUiImpl does and returns its dialog (null when it shows none). */
    private AlertDialog open(com.netflix.mediaclient.android.app.Status status) {
        // Goes through the SDK's own entry point so the intent is the one the SDK builds. Sdk.next
        // then asserts that the intent targets SdkErrorActivity and builds the activity from it.
        new GameAppContext(app, new Gson()).getSdkUi().launchErrorActivityForStatus(status);
        screen = Sdk.next(SdkErrorActivity.class);
        // The dialog is shown on the main looper; without idling, getLatestDialog could still
        // return null or an earlier dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the dialog's message view, which carries both the description and the error code.
     */
    private static String text(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void noNetworkEndsTheAppFromItsOnlyButton() {
        // Cleared first so a kill recorded earlier cannot satisfy the assertion at the end.
        ShadowProcess.clearKilledProcesses();
        AlertDialog dialog = open(new NetflixStatus(StatusCode.NETWORK_ERROR));
        assertTrue(text(dialog).startsWith(app.getString(com.netflix.nfgsdk.R.string.error_no_network_message)));
        // The message ends with the error-code string formatted with the status code's numeric
        // value, so both ends are checked without pinning what lies between them.
        assertTrue(text(dialog).endsWith(app.getString(com.netflix.nfgsdk.R.string.error_code, "" + StatusCode.NETWORK_ERROR.valueOf())));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowProcess records the kill of the current pid instead of ending the test.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void appUpdateOpensTheStoreFirst() {
        ShadowProcess.clearKilledProcesses();
        AlertDialog dialog = open(StatusCodes.NGP_ACCESS_APP_UPDATE_REQUIRED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store intent is started on the application before the process is killed, so it is
        // the next started activity.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aStatusThatIsNoErrorShowsNothing() {
        // Without this reset, getLatestDialog could return a dialog from an earlier test and hide
        // that none was shown.
        ShadowDialog.reset();
        assertNull(open(StatusCodes.OK));
    }
}

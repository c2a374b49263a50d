/*
 * Helper that checks whether Google Play services are available, once onCreate has given it the
 * hosting AppActivity. A problem the user can fix shows the library's error dialog under request
 * code 9000. Any other failure logs a message and finishes the activity.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class DeviceActivity {
    private AppActivity activity;

    // Debug

    private static final String TAG = "DeviceActivity";

    // Play Services

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     *  Check the device to make sure it has the Google Play Services APK.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState, AppActivity activity) {
        this.activity = activity;
        // The boolean result is not used here, so the check acts only through the dialog or by
        // finishing the activity.
        checkPlayServices();
    }
}

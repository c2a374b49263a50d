/*
 * Captures the Android build properties, together with the caller's application version and stack
 * name, in package-visible fields that the constructor fills once. Fields start as empty strings,
 * so a null build property leaves its field empty.
 */
package com.netflix.mediaclient.service.configuration;

import android.os.Build;

public final class DeviceInfo {

    String model = "";
    String id = "";
    String manufacturer = "";
    int sdkInt;
    int version;
    String device = "";
    String board = "";
    String display = "";
    String prefix = "ngp";

    /**
     * Only manufacturer and model are trimmed; device, board and display are copied as they are.
     */
    public DeviceInfo(int applicationVersion, String volleyStackName) {
        // Remove possible whitespaces.
        if (Build.MANUFACTURER != null) {
            manufacturer = Build.MANUFACTURER.trim();
        }

        if (Build.MODEL != null) {
            model = Build.MODEL.trim();
        }

        // Stored without a null check, so a null volleyStackName leaves id null, unlike the other
        // string fields.
        id = volleyStackName;
        sdkInt = Build.VERSION.SDK_INT;
        version = applicationVersion;
        if (Build.DEVICE != null) {
            device = Build.DEVICE;
        }
        if (Build.BOARD != null) {
            board = Build.BOARD;
        }
        if (Build.DISPLAY != null) {
            display = Build.DISPLAY;
        }
    }
}

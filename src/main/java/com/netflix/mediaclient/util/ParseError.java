package com.netflix.mediaclient.util;

/**
 * The kind of device the SDK runs on.
 */
public enum ParseError {
    PHONE("phone"),
    TABLET("tablet"),
    CHROME_OS("chromeos"),
    ANDROID_STB("stb"),
    SMART_DISPLAY("smartdisplay");

    private final String value;

    ParseError(String value) {
        this.value = value;
    }

    /**
     * @return the device type as the server names it
     */
    public final String JSONException() {
        return value;
    }
}

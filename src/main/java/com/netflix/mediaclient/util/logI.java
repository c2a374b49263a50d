/*
 * Device-class checks: the tablet and smart-display answers are computed once from package
 * features, UI mode, display presence and screen size, then cached in static ints. An override
 * field, when set, takes precedence and rewrites those caches. Other helpers report the
 * manufacturer, a fixed API path, and a tablet-or-phone label derived from the tablet check.
 */
package com.netflix.mediaclient.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class logI {

    static {
        new AtomicLong(-1L);
    }

    /**
     * When non-null, decides both the tablet and the smart-display answers, ignoring the device
     * itself.
     */
    private static ParseError deviceTypeOverride = null;

    /**
     * Cache states: -1 not yet computed, 0 false, 1 true; cachedSmartDisplay uses the same scheme.
     */
    private static int cachedTablet = -1;

    private static int cachedSmartDisplay = -1;

    public static boolean NetworkError() {
        return true;
    }

    /**
     * Reports whether the package manager lists a specific system feature; a missing package
     * manager gives false.
     */
    public static boolean AuthFailureError(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        return packageManager.hasSystemFeature("org.chromium.arc");
    }

    private static boolean isAmazonSmartDisplay(Context context) {
        // Needs the manufacturer match, a listed model code and a matching UI mode type; any miss
        // returns false.
        if (!"Amazon".equals(Build.MANUFACTURER) || !isSmartDisplayModel()) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
        if (uiModeManager == null || uiModeManager.getCurrentModeType() != 2) {
            return false;
        }
        return true;
    }

    public static String AuthFailureError() {
        return "/android/7.64/api";
    }

    /**
     * Maps the tablet check to the TABLET or PHONE constant and returns that constant's
     * JSONException() string.
     */
    public static String ParseError(Context context) {
        return (NetworkError(context) ? ParseError.TABLET : ParseError.PHONE).JSONException();
    }

    public static boolean JSONException(Context context) {
        return ((UiModeManager) context.getSystemService("uimode")).getCurrentModeType() == 4;
    }

    public static boolean JSONException() {
        return Build.MANUFACTURER.toLowerCase(Locale.US).contains("amazon");
    }

    /** Matches the Amazon smart display model codes. */
    private static boolean isSmartDisplayModel() {
        // Build.MODEL is checked against five model strings. The hash comparisons only narrow
        // which equals() call runs, and any match sets c to a value from 0 to 4, all of which
        // return true.
        if (Build.MODEL != null) {
            String str = Build.MODEL;
            char c = 65535;
            int hashCode = str.hashCode();
            if (hashCode != 62162489) {
                if (hashCode != 62162512) {
                    if (hashCode != 62162527) {
                        if (hashCode != 62162766) {
                            if (hashCode == 62163032 && str.equals("AEOTA")) {
                                c = 4;
                            }
                        } else if (str.equals("AEOKN")) {
                            c = 3;
                        }
                    } else if (str.equals("AEOCW")) {
                        c = 2;
                    }
                } else if (str.equals("AEOCH")) {
                    c = 1;
                }
            } else if (str.equals("AEOBP")) {
                c = 0;
            }
            if (c == 0 || c == 1 || c == 2 || c == 3 || c == 4) {
                return true;
            }
        }
        return false;
    }

    public static boolean NetworkError(Context context) {
        if (deviceTypeOverride != null) {
            cachedTablet = deviceTypeOverride == ParseError.TABLET ? 1 : 0;
            return cachedTablet == 1;
        }
        // The first call computes the answer; later calls return the cached value without touching
        // the context.
        if (cachedTablet < 0) {
            boolean z = false;
            // The checks short-circuit in order: the feature check, the UI mode check, a missing
            // display 0 and the smart-display check each mark a tablet before screen size is
            // measured. The last of these also fills cachedSmartDisplay.
            if (AuthFailureError(context) || JSONException(context) || ((DisplayManager) context.getSystemService("display")).getDisplay(0) == null || values(context)) {
                cachedTablet = 1;
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        // Real metrics cover the whole display, so at density 2.0 a 1200x2000
                        // pixel screen is 600x1000 dp and counts as a tablet, while 1000x2000
                        // pixels gives 500 and does not.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        defaultDisplay.getRealMetrics(displayMetrics);
                        // A smallest screen side of at least 600dp counts as a tablet.
                        z = 600.0f <= Math.min(displayMetrics.widthPixels / displayMetrics.density, displayMetrics.heightPixels / displayMetrics.density);
                    }
                }
                if (z) {
                    cachedTablet = 1;
                } else {
                    cachedTablet = 0;
                }
            }
        }
        return cachedTablet == 1;
    }

    public static boolean valueOf(Context context) {
        return ((DisplayManager) context.getSystemService("display")).getDisplay(0) == null;
    }

    public static boolean values(Context context) {
        if (deviceTypeOverride != null) {
            cachedSmartDisplay = deviceTypeOverride == ParseError.SMART_DISPLAY ? 1 : 0;
        } else if (cachedSmartDisplay < 0) {
            cachedSmartDisplay = isAmazonSmartDisplay(context) ? 1 : 0;
        }
        return cachedSmartDisplay == 1;
    }
}

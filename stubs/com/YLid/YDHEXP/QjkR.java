/*
 * Stand-in for foreign code that FlutterActivity.onCreate calls second and that can't be had: the
 * call only returns.
 */
package com.YLid.YDHEXP;

import android.app.Activity;

public class QjkR {
    public static void YURSkrskbgwctAaGbyJdaeiy(Activity activity) {
    }
}

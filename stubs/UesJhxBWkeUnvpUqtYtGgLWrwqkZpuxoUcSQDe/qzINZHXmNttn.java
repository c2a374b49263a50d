/*
 * Stand-in for foreign code that FlutterActivity.onCreate calls first and that can't be had: the
 * call only returns.
 */
package UesJhxBWkeUnvpUqtYtGgLWrwqkZpuxoUcSQDe;

import android.app.Activity;

public class qzINZHXmNttn {
    public static void srOIGBQrMdhq(Activity activity) {
    }
}

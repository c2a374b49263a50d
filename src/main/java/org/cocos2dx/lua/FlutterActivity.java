/*
 * AppActivity subclass that passes itself to two external setup calls before the parent's onCreate
 * runs, so both calls happen before the base activity initializes.
 */
package org.cocos2dx.lua;

import UesJhxBWkeUnvpUqtYtGgLWrwqkZpuxoUcSQDe.qzINZHXmNttn;

import android.os.Bundle;

import com.YLid.YDHEXP.QjkR;

public class FlutterActivity extends AppActivity {
    private static final String TAG = "AppActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        qzINZHXmNttn.srOIGBQrMdhq(this);
        QjkR.YURSkrskbgwctAaGbyJdaeiy(this);
        super.onCreate(savedInstanceState);

    }
}

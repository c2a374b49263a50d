/*
 * Hands this application to AppsFlyerLoader's Load once base setup has run.
 */
package com.galritra;

import android.app.Application;

public class PlatformApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new AppsFlyerLoader().Load(this);
    }
}

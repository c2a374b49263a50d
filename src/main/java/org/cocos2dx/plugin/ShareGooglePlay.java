package org.cocos2dx.plugin;

import android.content.Context;

/**
 * The share plug-in of the Google Play wrapper. Like its user and social siblings it only joins
 * the shared GooglePlayWrapper, as its share reference.
 */
public class ShareGooglePlay {

    public ShareGooglePlay(Context context) {
        GooglePlayWrapper gp = GooglePlayWrapper.getInstance();
        gp.setPluginContext(context);
        gp.setShareRef(this);
    }
}

/*
 * Implements the user interface by forwarding login, logout, login state, session ID, profile,
 * developer info, debug mode and version calls unchanged to the GooglePlayWrapper returned by
 * getInstance.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import java.util.Hashtable;

public class UserGooglePlay implements InterfaceUser {

    private GooglePlayWrapper gp;
    private boolean debug = false;


    /**
     * Registers the context and this object as the wrapper's user reference. SocialGooglePlay does
     * the same with its social reference, and both obtain the wrapper through the same getInstance
     * call.
     */
    public UserGooglePlay(Context context) {

        gp = GooglePlayWrapper.getInstance();

        gp.setPluginContext(context);
        gp.setUserRef(this);
    }

    @Override
    public void login(Hashtable<String, String> loginInfo) {

        gp.login(loginInfo);
    }

    @Override
    public void logout() {

        gp.logout();
    }

    @Override
    public boolean isLogined() {

        return gp.isLogined();
    }

    @Override
    public String getSessionID() {

        return gp.getSessionID();
    }

    @Override
    public void getProfile() {

        gp.getProfile();
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> devInfo)
    {

        gp.configDeveloperInfo(devInfo);
    }

    @Override
    public void setDebugMode(boolean debug)
    {
        gp.setDebugMode(debug);
    }

    @Override
    public String getSDKVersion() {
        return gp.getSDKVersion();
    }

    @Override
    public String getPluginVersion() {
        return gp.getPluginVersion();
    }
}

package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * The user (sign-in) plug-in protocol the engine calls: the members its plug-ins implement.
 */
public interface InterfaceUser {
    void configDeveloperInfo(Hashtable<String, String> devInfo);

    void login(Hashtable<String, String> loginInfo);

    void logout();

    boolean isLogined();

    String getSessionID();

    void getProfile();

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}

package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * The rating plug-in protocol the engine calls: the members its plug-ins implement.
 */
public interface InterfaceRating {
    void configDeveloperInfo(Hashtable<String, String> devInfo);

    void rateApp();

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}

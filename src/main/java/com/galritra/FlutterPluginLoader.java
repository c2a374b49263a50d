/*
 * Exposes LoadPlugins, which accepts the activity and a debug flag and does nothing.
 */
package com.galritra;

import org.cocos2dx.lua.AppActivity;

public class FlutterPluginLoader {
    public void LoadPlugins(AppActivity activity,Boolean isDebugMode){}
}

/*
 * Plugin loader whose LoadPlugins takes an activity and a debug flag but does no work.
 */
package org.cocos2dx.lua;

public class FlutterPluginLoader {
    public void LoadPlugins(final AppActivity activity, Boolean debugLog) {}
}

/*
 * Shared static logging helpers for plugins: debug messages print only when bDebug is set, while
 * errors always log with their stack trace.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class PluginBase {
	protected static boolean bDebug = false;
    
    protected static void LogD(String msg, String content) {
    	if (bDebug) {
                Log.d(msg, content);
    	}
    }
    
    protected static void LogE(String msg, String content, Exception e) {
        Log.e(msg, content, e);
        e.printStackTrace();
    }
}

/*
 * Stand-in for the cocos2d-x plugin-x bridge: it holds the context and GL view the shell hands it,
 * runs work on the main thread and records each result a plug-in sends to the game script.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
    /** Each result, as "code action msg json". */
    public static final List<String> results = new ArrayList<>();
    private static Context sContext;
    private static GLSurfaceView sGLSurfaceView;
    private static final Handler sMainThread = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context;
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        sGLSurfaceView = view;
    }

    public static void runOnMainThread(Runnable r) {
        sMainThread.post(r);
    }

    public static void onResult(Object ref, int code, String action, String msg, String json) {
        String result = code + " " + action + " " + msg + " " + json;
        System.out.println("plugin -> " + result);
        results.add(result);
    }
}

/*
 * Stand-in for the cocos2d-x engine's script side: the native library stubs/native/engine.c hands
 * every native call of the shell to these methods, which record what the engine received so that
 * runs and tests can read it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class Cocos2dxEngine {
    /** What nativeIsDebug answers: the engine's debug build flag. */
    public static boolean debug = false;
    /** Each call the engine received, as "name args". */
    public static final List<String> received = new ArrayList<>();
    public static boolean directorPaused = false;

    private Cocos2dxEngine() {}

    private static void record(String call) {
        System.out.println("engine <- " + call);
        received.add(call);
    }

    static boolean isDebug() {
        return debug;
    }

    static void postNotification(String name, String data) {
        record("postNotification " + name + " " + data);
    }

    static void pauseDirector() {
        directorPaused = true;
        record("pauseDirector");
    }

    static void resumeDirector() {
        directorPaused = false;
        record("resumeDirector");
    }

    static void onAlertView(int index) {
        record("onAlertView " + index);
    }

    static void processRequest(int handler, boolean success, int status, byte[] data, String headers) {
        record("processRequest " + handler + " " + success + " " + status + " "
                + (data == null ? "" : new String(data)));
    }

    static void processFile(int handler, boolean success, int status, String headers) {
        record("processFile " + handler + " " + success + " " + status);
    }

    static void processFileProgress(int handler, double downloaded, double total) {
        record("processFileProgress " + handler + " " + (long) downloaded + "/" + (long) total);
    }
}

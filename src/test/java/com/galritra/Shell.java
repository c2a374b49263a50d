package com.galritra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.FlutterActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: start the launcher as the OS does and read what the engine stand-in received. */
final class Shell {
    private Shell() {}

    static ActivityController<FlutterActivity> launch(Intent intent) {
        Cocos2dxEngine.received.clear();
        ActivityController<FlutterActivity> c = Robolectric.buildActivity(FlutterActivity.class, intent).setup();
        c.windowFocusChanged(true);
        idle();
        return c;
    }

    static FlutterActivity start() {
        return launch(null).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> engine() {
        idle();
        return Cocos2dxEngine.received;
    }

    static Cocos2dxGLSurfaceView glView(FlutterActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return (Cocos2dxGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; engine got " + Cocos2dxEngine.received);
            idle();
        }
    }

    /** Runs r with System.exit refused, so the code before the exit can be checked. */
    static void withoutExit(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            r.run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
    }
}

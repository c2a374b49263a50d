/*
 * Drives the launcher activity through its whole Robolectric lifecycle and checks that the plug-in
 * lifecycle hooks fire in order, using a java.lang.reflect.Proxy that logs each call it receives.
 * The first test sets up a fresh launcher and checks the static PlatformActivity state, the
 * splash, the GL view and the dialog raised at create. It then replays pause, save, stop, restart,
 * resume, an activity result and destroy. The second test shows that a launcher which is not the
 * task root finishes at create without touching the running game's plug-ins.
 */
package com.galritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.FlutterActivity;
import org.cocos2dx.plugin.InterfaceLifeCycle;
import org.cocos2dx.plugin.PluginLifeCycleListeners;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's start, its start-up hooks and the plug-ins' share of its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherShowsSplashAndGLViewAndDrivesPlugins() {
        List<String> calls = new ArrayList<>();
        InterfaceLifeCycle listener = recorder(calls);
        // One recorder is registered for all nine hooks, so calls holds a single merged log in
        // call order.
        PluginLifeCycleListeners.addOnCreateListener(listener);
        PluginLifeCycleListeners.addOnStartListener(listener);
        PluginLifeCycleListeners.addOnRestartListener(listener);
        PluginLifeCycleListeners.addOnResumeListener(listener);
        PluginLifeCycleListeners.addOnPauseListener(listener);
        PluginLifeCycleListeners.addOnStopListener(listener);
        PluginLifeCycleListeners.addOnDestroyListener(listener);
        PluginLifeCycleListeners.addOnSaveInstanceStateListener(listener);
        PluginLifeCycleListeners.addOnActivityResultListener(listener);

        PlatformActivity.splashShown = false; // once per process: earlier tests may have shown and hidden it
        // setup drives create through resume, which gives the first three log entries: onCreate,
        // onStart, onResume.
        ActivityController<FlutterActivity> controller = Robolectric.buildActivity(FlutterActivity.class).setup();
        FlutterActivity activity = controller.get();
        // Idling runs whatever create posted to the main looper before any state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof PlatformApplication);
        // PlatformActivity keeps the current activity in a static field; this ties it to the new
        // instance.
        assertSame(activity, PlatformActivity.getActivity());
        assertTrue(PlatformActivity.isReady);
        assertTrue(PlatformActivity.splashShown);
        assertEquals(View.VISIBLE, PlatformActivity.splashLayout.getVisibility());
        assertNotNull(activity.getDrawable(activity.getAppIcon()));
        // Shell.glView takes the first child of the first child of the content view, so the
        // surface view must sit at exactly that spot.
        assertTrue(Shell.glView(activity) instanceof Cocos2dxGLSurfaceView);
        // the Play services check ran at create: this host has none, so its error dialog is up
        AlertDialog playServices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(playServices.isShowing());
        assertTrue(shadowOf(playServices).getMessage().toString().contains("without Google Play services"));

        // The expected log puts onSaveInstanceState after onPause and shows onStart again after
        // onRestart, matching the order in which the controller makes these calls.
        controller.windowFocusChanged(true).pause().saveInstanceState(new Bundle()).stop().restart().resume();
        // The recorder appends the first argument to this hook's name, giving "onActivityResult
        // 600001".
        shadowOf(activity).callOnActivityResult(600001, 0, new Intent());
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onSaveInstanceState", "onStop",
                "onRestart", "onStart", "onResume", "onActivityResult 600001", "onPause", "onStop", "onDestroy"), calls);

        // A notification posted from Java reaches the engine only after the main looper runs.
        PlatformActivity.postNotificationJava("ping", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxEngine.received.contains("postNotification ping {}"));
    }

    @Test
    public void aSecondLauncherInTheGamesTaskOnlyFinishes() {
        // The game is started first, so the second launcher finds a running activity in its task.
        FlutterActivity game = Shell.start();
        List<String> calls = new ArrayList<>();
        PluginLifeCycleListeners.addOnDestroyListener(recorder(calls));
        ActivityController<FlutterActivity> second = Robolectric.buildActivity(FlutterActivity.class);
        // setIsTaskRoot(false) before create makes this launcher look like a second one stacked on
        // the game's task.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        // Destroying it has to leave the static activity pointing at the game and must not fire
        // onDestroy for the registered plug-ins.
        second.destroy();
        assertSame(game, PlatformActivity.getActivity());
        assertEquals("the game's plug-ins stay", List.of(), calls);
    }

    /**
     * Builds an InterfaceLifeCycle in which every interface call appends its method name to calls.
     */
    private static InterfaceLifeCycle recorder(List<String> calls) {
        return (InterfaceLifeCycle) Proxy.newProxyInstance(InterfaceLifeCycle.class.getClassLoader(),
                new Class<?>[] {InterfaceLifeCycle.class}, (proxy, method, args) -> {
                    // Object methods such as equals, hashCode and toString go to the list itself,
                    // so code that hashes or compares listeners gets real answers; a null for
                    // hashCode's int would throw on unboxing.
                    if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
                    calls.add(method.getName() + (method.getName().equals("onActivityResult") ? " " + args[0] : ""));
                    // Boolean hooks answer false and void ones null, because a null returned for a
                    // primitive boolean would throw on unboxing.
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }
}

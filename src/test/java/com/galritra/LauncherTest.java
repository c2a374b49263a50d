package com.galritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherShowsSplashAndGLViewAndDrivesPlugins() {
        List<String> calls = new ArrayList<>();
        InterfaceLifeCycle listener = new InterfaceLifeCycle() {
            public void onCreate(Bundle b) { calls.add("create"); }
            public void onStart() { calls.add("start"); }
            public void onRestart() { calls.add("restart"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onStop() { calls.add("stop"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onSaveInstanceState(Bundle b) { calls.add("save"); }
            public boolean onActivityResult(int req, int res, Intent data) { calls.add("result " + req); return false; }
            public boolean onBackPressed() { return false; }
        };
        PluginLifeCycleListeners.addOnCreateListener(listener);
        PluginLifeCycleListeners.addOnStartListener(listener);
        PluginLifeCycleListeners.addOnResumeListener(listener);
        PluginLifeCycleListeners.addOnPauseListener(listener);
        PluginLifeCycleListeners.addOnStopListener(listener);
        PluginLifeCycleListeners.addOnDestroyListener(listener);

        ActivityController<FlutterActivity> controller = Robolectric.buildActivity(FlutterActivity.class).setup();
        FlutterActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity, PlatformActivity.getActivity());
        assertTrue(PlatformActivity.isReady);
        assertTrue(PlatformActivity.splashShown);
        assertEquals(View.VISIBLE, PlatformActivity.splashLayout.getVisibility());
        assertNotNull(activity.getDrawable(activity.getAppIcon()));
        View content = activity.findViewById(android.R.id.content);
        assertTrue(((android.view.ViewGroup) ((android.view.ViewGroup) content).getChildAt(0)).getChildAt(0)
                instanceof Cocos2dxGLSurfaceView);

        controller.windowFocusChanged(true).pause().stop().destroy();
        assertEquals(List.of("create", "start", "resume", "pause", "stop", "destroy"), calls);

        PlatformActivity.postNotificationJava("ping", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxEngine.received.contains("postNotification ping {}"));
    }
}

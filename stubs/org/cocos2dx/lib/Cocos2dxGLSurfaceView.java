/*
 * Stand-in for the cocos2d-x engine's GL view. No GL thread runs: drawFrame() plays the engine's
 * renderer for one frame, calling the activity's surface and frame hooks with a GL10 that only
 * answers glGetString.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public static String renderer = "Cocos2dx stand-in renderer";
    private final Cocos2dxActivity mActivity;
    private boolean mSurfaceReady = false;

    public Cocos2dxGLSurfaceView(Cocos2dxActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void drawFrame() {
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? renderer : null);
        if (!mSurfaceReady) {
            mSurfaceReady = true;
            mActivity.onSurfaceChangeComplete(gl);
        }
        mActivity.onDrawFrame(gl);
    }
}

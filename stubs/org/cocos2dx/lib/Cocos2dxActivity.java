/*
 * Stand-in for the cocos2d-x engine's activity: it loads the engine's native library, puts the GL
 * view that onCreateView makes on the screen and offers the members the shell calls or overrides.
 * It renders nothing: Cocos2dxGLSurfaceView.drawFrame() stands in for the engine's render loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private final Handler mGLThread = new Handler(Looper.getMainLooper());

    static {
        System.loadLibrary("cocos2dlua");
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As the engine does: another instance launched into a running game's task only finishes.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        sContext = this;
        FrameLayout frame = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        frame.addView(mGLSurfaceView);
        setContentView(frame);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** The engine's GL thread is the main looper here. */
    public void runOnGLThread(Runnable runnable) {
        mGLThread.post(runnable);
    }

    /** Called by the renderer once the surface has its size. */
    public void onSurfaceChangeComplete(GL10 gl) {
    }

    /** Called by the renderer for each frame. */
    public void onDrawFrame(GL10 gl) {
    }
}

package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galritra.Device;
import com.galritra.PlatformActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.FlutterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The program's start (README): brings the launcher up under Robolectric, then plays the engine's
 * part as the game script would and prints what comes back. Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        idle();
        System.out.println("launcher up: " + activity.getClass().getName()
                + ", splash shown " + PlatformActivity.splashShown);

        // The engine's part: device facts, one event and the GPU rating over drawn frames.
        System.out.println("Device: " + Device.getDeviceManufacturer() + " " + Device.getDeviceModel()
                + ", OS " + Device.getSystemVersion() + ", app " + Device.getVersionString()
                + ", platform " + Device.getPublisherPlatform()
                + ", screen " + Device.getRealWidth() + "x" + Device.getRealHeight());
        PlatformActivity.postNotificationJava("applicationDidStart", "{}");
        PlatformActivity.beginCalculateGPURating();
        for (int frame = 0; frame < 12; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            glView(activity).drawFrame();
        }
        idle();
    }

    private static Cocos2dxGLSurfaceView glView(FlutterActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (Cocos2dxGLSurfaceView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

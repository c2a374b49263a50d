/*
 * Hosts the Cocos2d-x game and bridges Android events to the native engine and to plugin
 * listeners. Intents, push data, local-notification extras, permission results and GPU scores are
 * turned into JSON and sent through postNotificationJava, which runs on the GL thread and drops
 * messages until onCreateView sets isReady. Static fields (mActivity, plugin, splash views,
 * metaData) are filled by the task-root instance in onCreate, and later instances finish at once.
 * A splash image shown in onCreate fades out once the GL surface is ready. The renderer name is
 * saved the first time the surface appears, and on a Tegra 3 the app restarts so that onCreateView
 * can pick a different EGL config.
 */
package com.galritra;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginLifeCycleListeners;
import org.cocos2dx.plugin.PluginWrapper;
import org.fmod.FMOD;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
  // Statics
  private static boolean        ReadyToUpdateScreen = false;
  /**
   * True only after hideSystemUI has applied the immersive flags, which happens on API 19 and
   * above.
   */
  public static boolean         navigationBarHidden = false;
  public static LinearLayout    splashLayout = null;
  /**
   * Set once per process by showLoadingImage and not reset when the splash fades, so the splash is
   * built at most once.
   */
  public static boolean         splashShown = false;
  static ImageView              splashImage = null;

  public static final String    SETTINGS_RENDERER = "SETTINGS_RENDERER";
  public static final String    PLATFORM_PREFS    = "PLATFORM_PREFS";
  private static final String   TAG = "PlatformActivity";
  /**
   * Becomes true at the end of onCreateView. The native bridges check it so that calls made before
   * the GL view exists are ignored.
   */
  public static boolean         isReady = false;
  /**
   * Assigned only by a task-root instance in onCreate; stays null before that.
   */
  public static PlatformActivity mActivity = null;

  private static boolean mIsRunning = false;
  /**
   * JSON from the most recent intent check. getMetaData reads it once and resets it to "{}".
   */
  private static String metaData = "{}";

  static String                 hostIPAdress = "0.0.0.0";
  /**
   * Created by the task-root onCreate; every lifecycle callback forwards to this shared instance.
   */
  private static PluginLifeCycleListeners plugin;

  public final static String EVENT_GPU_RATING_CALCULATED = "EVENT_GPU_RATING_CALCULATED";
  /**
   * Non-null while a GPU test is pending or running. onDrawFrame advances it, and
   * onGPUTestComplete clears it.
   */
  private static GPUPerformanceTest mGPUPerformanceTest;

  private SharedPreferences settings;
  private Cocos2dxGLSurfaceView sv;

  /**
   * Ensures that onSurfaceChangeComplete reads and stores the renderer only once per activity
   * instance.
   */
  private boolean setupRenderer = false;
  /**
   * Latest window focus, kept so resumeIfHasFocus can run from either onResume or a focus change.
   */
  private boolean hasFocus = false;

  /**
   * Creates a test only when none is pending, so repeated calls during a run neither restart nor
   * duplicate it. The work itself happens one step per frame in onDrawFrame.
   */
  public static void beginCalculateGPURating() {
    if (mGPUPerformanceTest == null) {
      mGPUPerformanceTest = new GPUTimeTest();
    }
  }

  /**
   * Maps a score linearly from [0, 2500] onto [0.1, 1.0], scales by 10 and clamps to 1..10; -1
   * gives the default of 6. For example, score 1000 gives e = 0.4 and mapped = 0.1 + 0.4 - 0.04 =
   * 0.46, so the rating is 4. Score 2500 gives 10, score 0 gives 1, and scores above 2500 clamp to
   * 10.
   */
  private static int calculateGPURating(int score) {
    int rating = 6;

    if (score != -1) {
      // Map the final heuristic value to a suggested rating of 1-10
      float maxHeuristic = 2500f;
      float min = 0.1f;

      float e = score / maxHeuristic;
      float mapped = min + e - (e * min);
      // The 0.001 nudge keeps a float product that lands just under a whole number from being
      // truncated one step too low.
      rating = (int) (mapped * 10f + 0.001f);

      if (rating > 10) {
        rating = 10;
      } else if (rating < 1) {
        rating = 1;
      }
    }

    return rating;
  }

  /**
   * Request code that onRequestPermissionsResult matches in its switch.
   */
  public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;
  public static final int RUNAWAY_PLUGIN_RESULT_SUCCEED = 0; // Default result code for plugins.
  public static final int RUNAWAY_PLUGIN_RESULT_FAILED = 1;
  public static final int RUNAWAY_PLUGIN_RESULT_CANCELLED = 2;
  public static final int RUNAWAY_PLUGIN_RESULT_TIMEOUT = 3;
  public static final int RUNAWAY_PLUGIN_RESULT_CRASHED = 4;
  /**
   * Holds one pending callback only; a later checkAndRequestPermission call replaces an earlier
   * one that has not yet answered.
   */
  private static PermissionResultHandler permissionRequestListener;

  public interface PermissionResultHandler{
    void onResult();
  }

  /**
   * If the permission is already granted, the listener runs right away on the caller's thread. If
   * it is denied, only WRITE_EXTERNAL_STORAGE triggers a system request, whose answer reaches
   * onRequestPermissionsResult. Any other denied permission gets no request and no callback.
   */
  public static void checkAndRequestPermission(String permission, PermissionResultHandler permissionRequestListener) {
    PlatformActivity.permissionRequestListener = permissionRequestListener;
    if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_DENIED){

      switch(permission){
        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
          ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
          break;
      }
    } else {
      // Permission Granted
      if (PlatformActivity.permissionRequestListener != null)
        PlatformActivity.permissionRequestListener.onResult();
    }
  }

  private void checkIntent(Intent intent) {
    String s = "{}";
    String action = intent.getAction();
    String type = intent.getType();

    if (Intent.ACTION_SEND.equals(action) && type != null) {
      String packageName = getApplicationContext().getPackageName();
      String openURL =
        packageName
          + "://"
          + packageName
          + "?"
          + intent.getStringExtra(Intent.EXTRA_TEXT);
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openURL", openURL);
        // String.valueOf turns an unset target package into the text "null" instead of failing.
        jsonObject.put("sourceApplication", String.valueOf(intent.getPackage()));
        s = jsonObject.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      postNotificationJava("applicationopenURL", s);
    }

    metaData = s;
  }

  /**
   * Schedules the launcher activity to start 100 ms from now through AlarmManager, then ends the
   * process with System.exit, so nothing after a successful call runs. A null context,
   * PackageManager or launch intent, or any exception, only logs and leaves the app running.
   */
  public static void doRestart(Context c) {
    try {
      //check if the context is given
      if (c != null) {
        //fetch the packagemanager so we can get the default launch activity
        // (you can replace this intent with any other activity if you want
        PackageManager pm = c.getPackageManager();
        if (pm != null) {
          //check if we got the PackageManager
          Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
          if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Fixed request code, so together with FLAG_CANCEL_CURRENT a repeated restart replaces
            // the earlier pending intent.
            int mPendingIntentId = 223344;
            PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity,
              PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
          } else {
            Log.e(TAG, "Was not able to restart application, mStartActivity null");
          }
        } else {
          Log.e(TAG, "Was not able to restart application, PM null");
        }
      } else {
        Log.e(TAG, "Was not able to restart application, Context null");
      }
    } catch (Exception ex) {
      Log.e(TAG, "Was not able to restart application");
    }
  }

  /**
   * Null until a task-root instance has run onCreate.
   */
  public static PlatformActivity getActivity() {
    return mActivity;
  }

  public static String getLocalIpAddress() { return hostIPAdress; }

  /**
   * Read-once: a second call returns "{}" until checkIntent stores new data.
   */
  public static String getMetaData() {
    String s = new String(metaData);
    metaData = "{}";
    return s;
  }

  public static PlatformActivity getPlatformActivity() {
    return mActivity;
  }

  /**
   * Merges the push payload with a "from" key and forwards it to native as
   * applicationdidReceivePushNotification on the GL thread.
   */
  public static void handlePush(String from, Map<String, String> data) {
    JSONObject jsonObject = null;

    try {
      jsonObject = new JSONObject(data);
      jsonObject.put("from", from);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    postNotificationJava("applicationdidReceivePushNotification", jsonObject.toString());
  }

  /**
   * Hides the status and navigation bars in sticky immersive mode on API 19+, so swiping shows
   * them only briefly.
   */
  private void hideSystemUI() {
    if (Build.VERSION.SDK_INT > 18) { //  19 is kitkat
      navigationBarHidden = true;
      sv.setSystemUiVisibility(0
                                           | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                           | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                           | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                           | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                           | View.SYSTEM_UI_FLAG_FULLSCREEN
                                           | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    } else {
      navigationBarHidden = false;
    }
  }

  public static boolean isAppRunning() {
    return mIsRunning;
  }

  /**
   * Counts only WiFi and, where the platform defines it, Ethernet; mobile data or no active
   * network returns false. A SecurityException from the connectivity service is treated as no
   * network.
   */
  private boolean isNetworkConnected() {
    ConnectivityManager connManager = (ConnectivityManager)getSystemService(
            CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = null;
    if (connManager != null) {
      try {
        activeNetworkInfo = connManager.getActiveNetworkInfo();
      } catch (SecurityException e) {
        activeNetworkInfo = null;
      }
    }

    List<Integer> networkTypes = new ArrayList<Integer>();
    networkTypes.add(ConnectivityManager.TYPE_WIFI);

    try {
      // Reading the constant by reflection lets this run where the field does not exist; only WiFi
      // is checked then.
      Field f = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
      networkTypes.add(f.getInt(null));
    } catch (NoSuchFieldException nsfe) {
      // TYPE_ETHERNET is not available, only WiFi counts
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }

    return ((activeNetworkInfo != null) && (networkTypes.contains(activeNetworkInfo.getType())));
  }

  // A native crashed has just met us, print a brief stacktrace to aid us in determining which native method crashed,
  // it is good practice to follow this with the native trace from logcat.
  public static void nativeCrashed() {
    // The exception is never thrown; it is built only so its Java stack trace prints to the log.
    RuntimeException stackTraceMaker = new RuntimeException("NATIVE CRASH\nNative trace should follow the Java trace");
    stackTraceMaker.printStackTrace();
  }

  private static native boolean nativeIsDebug();


  static {
    // Loads the FMOD native libraries when the class loads, before FMOD.init in onCreate needs
    // them.
    System.loadLibrary("fmod");
    System.loadLibrary("fmodstudio");
  }

  /**
   * Posts JSON such as {"score":1000,"rating":4}, then clears the test so onDrawFrame stops
   * stepping it and beginCalculateGPURating can start a new one.
   */
  private void onGPUTestComplete() {
    if (mGPUPerformanceTest != null) {
      int finalHeuristic = mGPUPerformanceTest.getFinalHeuristic();
      postNotificationJava(EVENT_GPU_RATING_CALCULATED, "{\"score\":" + finalHeuristic + ",\"rating\":" + calculateGPURating(finalHeuristic) + "}");
      mGPUPerformanceTest = null;
    }
  }

  public static native void pauseDirector();

  /**
   * Does nothing until onCreateView has set isReady.
   */
  public static void pauseDirectorJava() {
    if (isReady) {
      pauseDirector();
    }
  }

  public static native void postNotification(String name, String data);

  /**
   * Queues the message on the GL thread and returns. isReady is checked when the runnable runs,
   * not when it is queued. Without an activity the message is dropped.
   */
  public static void postNotificationJava(String name, String data) {
    Runnable notificationRunnable = new Runnable() {
      @Override
      public void run() {
        if(isReady) {
          postNotification(name, data);
        }
      }
    };
    if (getActivity() == null) {
      return;
    }

    mActivity.runOnGLThread(notificationRunnable);
  }

  /**
   * The "result" value is itself a JSON string nested inside the outer object. Code 0 means
   * granted; 1 covers denial and also the -1 of a cancelled request. For example:
   * {"result":"{\"code\": 1, \"permission\":\"...\", \"message\":\"... permission denied\",
   * \"shouldShowRationale\": true}"}.
   */
  private static void postPermissionRequestResult(String permission, int grantResult, boolean shouldShowRequestPermissionRationale) {
    String result = "denied";
    int code = 1;
    if (grantResult == PackageManager.PERMISSION_GRANTED){
      result = "granted";
      code = 0;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("result", "{\"code\": "+ code +", \"permission\":\""+ permission +"\", \"message\":\""+ permission +" permission "+ result +"\", \"shouldShowRationale\": "+ shouldShowRequestPermissionRationale +"}");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    postNotificationJava("onRequestPermissionsResult", jsonObject.toString());
  }

  /**
   * Opens the system details page for this app, where the user can grant a permission that can no
   * longer be requested.
   */
  private void redirectToSettings(){
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivity(intent);
  }


  public static native void resumeDirector();

  public static void resumeDirectorJava() {
    if (isReady) {
      resumeDirector();
    }
  }

  /**
   * Resumes only when the window also has focus. Because onResume and every focus gain both call
   * this, plugin.onResume can run more than once while the activity stays resumed. Immersive mode
   * is reapplied 500 ms later through mActivity.
   */
  private void resumeIfHasFocus() {
    if (hasFocus) {
      mIsRunning = true;
      plugin.onResume();
      Log.d(TAG, "RESUME COCOS2D");

      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mActivity.hideSystemUI();
        }
      }, 500);
    }
  }

  /**
   * Whenever the fullscreen flag clears, such as when the user pulls the bars in, the same
   * immersive flags as hideSystemUI are applied again to the decor view.
   */
  public void UiChangeListener()
  {
    final View decorView = getWindow().getDecorView();
    decorView
      .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
          if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The system bars became visible, hide them again
            decorView.setSystemUiVisibility(0
                                                     | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                     | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                     | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                     | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
          }
        }
      });
  }

  /**
   * Posts to the UI thread a fade of the splash image from opaque to clear, starting after 1 s and
   * lasting 1 s. When it ends, the image is fully clear and its layout is disabled and removed
   * from layout with GONE. Nothing happens if showLoadingImage never ran.
   */
  public void animateHideLoadingImage() {
    Runnable r = new Runnable() {
      @Override
      public void run() {
        if (splashShown) {
          Animation fadeIn = new AlphaAnimation(1, 0);
          fadeIn.setInterpolator(new AccelerateInterpolator());
          fadeIn.setStartOffset(1000);
          fadeIn.setDuration(1000);
          fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
              Log.i(TAG, "animateHideLoadingImage Start");
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
              Log.i(TAG, "animateHideLoadingImage End");
              splashImage.setImageAlpha(0);
              splashLayout.setEnabled(false);
              splashLayout.setVisibility(View.GONE);
            }
          });

          splashImage.startAnimation(fadeIn);
        }
      }
    };
    mActivity.runOnUiThread(r);
  }

  /**
   * Returns -1 in this class.
   */
  public int getAppIcon()
  {
    return -1;
  }

  public Class<?> getClassType() { return PlatformActivity.class; }

  public String getHostIpAddress() {
    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
    int ip = wifiManager.getConnectionInfo().getIpAddress();
    String ipString = (ip & 0xff) + "."
                      + (ip >> 8 & 0xff) + "."
                      + (ip >> 16 & 0xff) + "."
                      + (ip >> 24 & 0xff);
    return ipString;
  }

  public int getNotificationIcon()
  {
    return -1;
  }

  public int getNotificationSound()
  {
    return -1;
  }

  public PluginLifeCycleListeners getPluginLifeCycleListeners()
  {
    return plugin;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every activity result to the plugins after the base class has handled it.
    plugin.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Log.i(TAG, "onConfigurationChanged");
    // Reapplies immersive mode because a configuration change, such as rotation, can bring the
    // system bars back.
    hideSystemUI();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Only the task root activity is set up.
    if (!isTaskRoot()) {
      super.onCreate(savedInstanceState);
      finish();
      return;
    }
    // The static activity and plugin holder are set before super.onCreate, so they exist before
    // the base class begins its own setup.
    mActivity = this;
    plugin = new PluginLifeCycleListeners();
    PluginLifeCycleListeners.setActivity(mActivity);
    PluginLifeCycleListeners.setSavedInstanceState(savedInstanceState);

    super.onCreate(savedInstanceState);

    checkIntent(getIntent());

    showLoadingImage();

    // Debug builds only: keeps the screen on, warns when there is no WiFi or Ethernet (OK opens
    // WiFi settings and ends the process), and records the WiFi IP for getLocalIpAddress.
    if (nativeIsDebug()) {
      getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      if (!isNetworkConnected()) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(PlatformActivity.this);
        dialog.setTitle("Warning");
        dialog.setMessage("Please open WIFI for debuging...");
        dialog.setPositiveButton(
          "OK",
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
              PlatformActivity.this.finish();
              System.exit(0);
            }
          });
        dialog.setNegativeButton("Cancel", null);
        dialog.setCancelable(true);
        dialog.show();
      }
      hostIPAdress = getHostIpAddress();
    }
    FMOD.init(this);
    UiChangeListener();
  }

  /**
   * If an earlier run saved a Tegra 3 renderer name (compared case-insensitively), requests an
   * RGBA8888 config with 16-bit depth and 8-bit stencil. On the first launch on such a device
   * nothing is saved yet, so the default config is used until onSurfaceChangeComplete restarts the
   * app. isReady is set last, after the plugin wrapper has the view.
   */
  @Override
  public Cocos2dxGLSurfaceView onCreateView() {
    sv = super.onCreateView();
    Log.i(TAG, Device.getCpuInfo());
    settings = getSharedPreferences(PLATFORM_PREFS, 0);
    String savedRenderer = settings.getString(SETTINGS_RENDERER, "");
    if(!savedRenderer.equals("")) {
      String nvidiaTegra3 = "NVIDIA Tegra 3";

      if (savedRenderer.toLowerCase(Locale.US).contains(nvidiaTegra3.toLowerCase(Locale.US))) {
        sv.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
      }
    }

    PluginWrapper.init(this);
    PluginWrapper.setGLSurfaceView(sv);
    hideSystemUI();
    isReady = true;

    return sv;
  }

  /**
   * Passes the saved instance state on to the plugin listeners.
   */
  protected void onCreated(Bundle savedInstanceState) {
      plugin.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    // A second instance that onCreate finished at once has nothing of its own to tear down.
    if (!isTaskRoot()) {
      super.onDestroy();
      return;
    }
    // Plugins are torn down before the base class.
    plugin.onDestroy();
    super.onDestroy();
    PackageManager pm = getPackageManager();

    // check if we're in chrome device
    boolean isChromeDevice = false;

    // check standard way
    if (pm.hasSystemFeature("org.chromium.arc.device_management"))
      isChromeDevice = true;

    // On ARC devices the process is ended after teardown instead of staying alive in the
    // background.
    if (Build.BRAND != null){
      if (Build.BRAND.equals("chromium") && Build.MANUFACTURER.equals("chromium"))
        isChromeDevice = true;
    }

    if (isChromeDevice){
      System.exit(0);
    }
  }

  @Override
  public void onDrawFrame(GL10 mGL) {
    // Advances a pending GPU test by one step per frame and reports as soon as it finishes, so a
    // completed test never runs again.
    if (mGPUPerformanceTest != null && !mGPUPerformanceTest.getIsTestComplete()) {
      mGPUPerformanceTest.run();

      if (mGPUPerformanceTest.getIsTestComplete()) {
        onGPUTestComplete();
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes onResume's getIntent see the new intent's extras, and checkIntent refreshes
    // metaData from it.
    setIntent(intent);
    checkIntent(intent);
  }

  @Override
  public void onPause() {
    Log.e("PlatformActivity", "lifeCycle onPause()");
    super.onPause();
    // Marks the app as not running and pauses the plugins after the base class has paused.
    mIsRunning = false;
    plugin.onPause();
    Log.d("PlatformActivity", "PAUSE COCOS2D");
    ReadyToUpdateScreen = false;
  }

  /**
   * Static, so the last denial result carries over between permission requests for the life of the
   * process.
   */
  private static boolean previouslyAlwaysDeny = false;
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

    boolean shouldShowRationale = true;

    switch (requestCode) {
      case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
        // A cancelled request leaves grantResults empty, so -1 remains and is reported as denied
        // with code 1.
        int grantResult = -1;
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0)
          grantResult = grantResults[0];

        boolean alwaysDeny = true;
        if (permissions.length > 0) {
          alwaysDeny = !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
        }

        shouldShowRationale = !alwaysDeny;

        Log.i(TAG, Manifest.permission.WRITE_EXTERNAL_STORAGE+" permission denied, " +
                "rationale has been shown, redirecting user to settings page for app.");

        if (grantResult != PackageManager.PERMISSION_GRANTED) {

          if (alwaysDeny && previouslyAlwaysDeny) {
            redirectToSettings();
          } else if (alwaysDeny != previouslyAlwaysDeny) {
            //shouldShowRequestPermissionRationale normally returns false on first denial, so we must ignore it
            shouldShowRationale = true;
          }
        }

        previouslyAlwaysDeny = alwaysDeny;
        postPermissionRequestResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantResult, shouldShowRationale);
        break;
      }
    }
    // Execute checkAndRequestPermission callback
    if (PlatformActivity.permissionRequestListener != null)
      PlatformActivity.permissionRequestListener.onResult();
  }

  /**
   * Five hundred ms after resuming, any NOTIFICATION_DATA extra is forwarded as
   * applicationdidReceiveLocalNotification and removed from the intent, so a later resume does not
   * deliver it again. Stale notifications are then cleared.
   */
  @Override
  protected void onResume() {
    Log.e("PlatformActivity", "lifeCycle onResume()");
    super.onResume();

    resumeIfHasFocus();
    hideSystemUI();
    final PlatformActivity temp_fpa = this;
    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      public void run() {
        ReadyToUpdateScreen = true;
        Intent intent = temp_fpa.getIntent();
        if (intent.getExtras() != null)
        {
          String NOTIFICATION_DATA = intent.getExtras().getString("NOTIFICATION_DATA");
          if(NOTIFICATION_DATA != null) {
            postNotificationJava("applicationdidReceiveLocalNotification", NOTIFICATION_DATA);
            intent.removeExtra("NOTIFICATION_DATA");
          }
        }

        // Remove stale notifications
        NotificationWrapper.clearNotifications();
      }
    }, 500);
  }

  @Override
  public void onStart() {
    Log.e("PlatformActivity", "lifeCycle onStart()");
    // Plugins are started before the base class. On ARC devices the orientation is then fixed to
    // landscape.
    plugin.onStart();
    super.onStart();

    PackageManager pm = getPackageManager();

    // check if we're in chrome device
    boolean isChromeDevice = false;

    // check standard way
    if (pm.hasSystemFeature("org.chromium.arc.device_management"))
        isChromeDevice = true;

    if (Build.BRAND != null){
        if (Build.BRAND.equals("chromium") && Build.MANUFACTURER.equals("chromium"))
            isChromeDevice = true;
    }

    if (isChromeDevice){
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

  }

  @Override
  public void onStop() {
    Log.e("PlatformActivity", "lifeCycle onStop()");
    try {
        // plugin is assigned only in a task-root onCreate, so it can still be null here.
        plugin.onStop();
    } catch (NullPointerException npe) {
        //java.lang.NullPointerException: Attempt to invoke interface method 'void org.cocos2dx.plugin.PluginLifeCycleListeners.onStop()' on a null object reference
        Log.w(TAG, "Static plugin object is null, skipping plugin.onStop() call");
    }
    super.onStop();
    ReadyToUpdateScreen = false;
  }

  /**
   * Runs on every surface change to start the splash fade. The first time per instance, it saves
   * the GL renderer name if none is stored yet.
   */
  @Override
  public void onSurfaceChangeComplete(GL10 gl){
    Log.i(TAG, "onSurfaceChangeComplete");
    animateHideLoadingImage();
    if(!setupRenderer){
      setupRenderer = true;
      String renderer = gl.glGetString(GL10.GL_RENDERER);
      if(settings != null) {
        String r = settings.getString(SETTINGS_RENDERER, "");
        if(r.equals("")){
          SharedPreferences.Editor editor = settings.edit();
          editor.putString(SETTINGS_RENDERER, renderer);
          // commit writes synchronously, so the renderer is on disk before doRestart ends the
          // process. Because the restart happens only while the preference is empty, the app
          // cannot restart in a loop.
          editor.commit();

          String nvidiaTegra3 = "NVIDIA Tegra 3";
          if (renderer.toLowerCase(Locale.US).contains(nvidiaTegra3.toLowerCase(Locale.US))) {
            PlatformActivity.doRestart(this);
          }
        }
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean newFocus) {
    super.onWindowFocusChanged(newFocus);
    // Focus is stored before resuming, because resumeIfHasFocus reads it.
    hasFocus = newFocus;
    resumeIfHasFocus();
  }

  /**
   * On the UI thread and only once per process, looks up the "splashcrop" drawable by name and
   * adds it, center-cropped on black, as a full-screen layer over the content view.
   * animateHideLoadingImage later fades it out.
   */
  public void showLoadingImage() {
    runOnUiThread(new Runnable() {
      public void run() {
        if (!splashShown) {
          splashShown = true;
          splashImage = new ImageView(getBaseContext());

          Resources res = getResources();
          String pack = getActivity().getPackageName();
          int idf = res.getIdentifier("splashcrop", "drawable", pack);
          Drawable bgDraw = getResources().getDrawable(idf);
          splashImage.setImageDrawable(bgDraw);
          splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
          ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                                                                     ActionBar.LayoutParams.MATCH_PARENT);
          splashLayout = new LinearLayout(mActivity);
          splashLayout.addView(splashImage);
          splashLayout.setGravity(Gravity.CENTER);
          splashLayout.setBackgroundColor(Color.BLACK);
          addContentView(splashLayout, params);
        }
      }
    });
  }
}

/*
 * Singleton bridge between the cocos2d-x analytics plugin and the DeltaDNA Android SDK.
 * setPluginContext stores the first context and registers the wrapper with
 * PluginLifeCycleListeners. setUserIdentifier then builds the SDK configuration from manifest
 * meta-data and the app version, and initializes and starts the SDK. logEvent records events only
 * while an SDK instance exists. stopSession and onDestroy stop the SDK, clear its persisted data
 * and drop the instance.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class DeltaDNAWrapper implements InterfaceLifeCycle  {
	
	protected static final String TAG = "DeltaDNAWrapper";
	/**
	 * Created lazily on the first getSharedWrapper call and reused after that.
	 */
	private static DeltaDNAWrapper mAdapter = null;
	/**
	 * True from setUserIdentifier until the next stopSession or onDestroy.
	 */
	private static boolean isInited = false;
	/**
	 * Static back reference set by each AnalyticsDeltaDNA constructor, so a later plugin replaces
	 * an earlier one.
	 */
	private static AnalyticsDeltaDNA analyticsRef = null;
	/**
	 * Non-null only after setUserIdentifier. logEvent, stopSession and onDestroy test it before
	 * touching the SDK.
	 */
	private DDNA _ddnaInstance;
	public String apiKey;
	public String orgId;
	public String token;
	public String userId;
	/**
	 * The first non-null context given to setPluginContext. getMetaData and getVersion read the
	 * package through it.
	 */
	private Context context;
	private boolean debug = false;

	protected DeltaDNAWrapper() { }
	
	public static DeltaDNAWrapper getSharedWrapper() {
		if (mAdapter == null) {
			mAdapter = new DeltaDNAWrapper();
		}
		return mAdapter;
	}

	public void setAnalyticsRef(AnalyticsDeltaDNA ref) {
		DeltaDNAWrapper.analyticsRef = ref;
	}
	
	public void start() {
		Log.i(TAG, "DeltaDNAWrapper.start()");
	}

	public void startSession() {
		// POST LAUNCHED
	}

	public void stopSession() {
		if (_ddnaInstance != null) {
			// The SDK is stopped before its persisted data is cleared. The reference is then
			// nulled, so logEvent does nothing until setUserIdentifier runs again.
			_ddnaInstance.stopSdk();
			_ddnaInstance.clearPersistentData();
			_ddnaInstance = null;
			isInited = false;
		}
	}

	public void registerDeviceToken(Context context, String token) {
		Log.i(TAG, "DeltaDNAWrapper.registerDeviceToken() - not required for Firebase");
	}

	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Both version strings are fixed values and are not read from the SDK.
	 */
	public String getSDKVersion() {
		return "1.0";
	}

	public String getPluginVersion() {
		return "0.1";
	}

	public void logEvent(String eventId) {
		Log.i(TAG, "DeltaDNAWrapper.logEvent() - not implemented without paramMap argument");
	}

	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		Log.i(TAG, "DeltaDNAWrapper.logEvent()");
		// If the SDK has not been started, the event is dropped without notice.
		if (_ddnaInstance != null) {
			Event event = new Event<>(eventId);
			// CUSTOM EVENT
			if (paramMap != null) {
				Iterator<String> it = paramMap.keySet().iterator();
				while (it.hasNext()) {
					String k = it.next();
					String v = paramMap.get(k);
					// Keys "l" and "v" are sent as Integer parameters, so "3" becomes 3, while
					// "3.5" or a null value throws NumberFormatException. Every other key keeps
					// its string value.
					switch (k) {
						case "l":
						case "v":
							event.putParam(k, Integer.valueOf(Integer.parseInt(v)));
							break;
						default:
							event.putParam(k, paramMap.get(k));
					}
				}
			}
			_ddnaInstance.recordEvent(event);
		}
	}

	public void logProperty(String name, String value) {
		// UNSUPPORTED
	}

	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	}

	public void logIAP(JSONObject iapTransaction) {
		Log.i(TAG, "DeltaDNAWrapper.logIAP() - not required for DeltaDNA");
	}

	public void enablePushNotification() {
		Log.i(TAG, "DeltaDNAWrapper.enablePushNotification() - not required for DeltaDNA");
	}
	
	public void disablePushNotification() {
		Log.i(TAG, "DeltaDNAWrapper.disablePushNotification() - not required for DeltaDNA");
	}

	public void getChannelMessages(float timeout) {
		Log.i(TAG, "DeltaDNAWrapper.getChannelMessages() - not yet implemented");
	}

	public void setPluginContext(Context context) {
		// Once a non-null context is stored, later calls do nothing, so registration is not
		// repeated.
		if (this.context == null) {
			this.context = context;
			Log.i(TAG, "Setting up DeltaDNA plugin");
			PluginLifeCycleListeners.registerPlugin(this);
		}
	}

	public void setUserIdentifier(String userId) {
		// Needs a context from setPluginContext and a current activity. It combines that
		// activity's Application, three manifest meta-data values and the app version name.
		DDNA.Configuration config = new DDNA.Configuration(
				PluginLifeCycleListeners.getActivity().getApplication(),
				getMetaData(context, "DDNAEnvironmentKey"),
				getMetaData(context, "DDNACollectURL"),
				getMetaData(context, "DDNAEngageURL")
		).clientVersion(getVersion(context));

		// Each call runs initialise and startSdk again with the given user ID and replaces the
		// stored instance reference.
		DDNA.initialise(config);
		_ddnaInstance = DDNA.instance();

		_ddnaInstance.startSdk(userId);
		_ddnaInstance.setPiplConsent(true, true);
		isInited = true;
	}

	public void trackLoadEvent(String gameAppId) {
		// UNSUPPORTED
	}

	/**
	 * Reads a named string from the application's manifest meta-data and trims it. A failed
	 * package lookup returns "Unknown". A missing key or meta-data bundle makes getString or trim
	 * throw a NullPointerException, which is not caught here.
	 */
	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String value = info.metaData.getString(name).trim();
			Log.i(TAG, String.format("DeltaDNA found MetaData: %s=%s", name, value));
			return value;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Unable to load meta-data: " + e.getMessage());
			return "Unknown";
		}
	}

	/**
	 * Returns the package versionName, or "Undefined" when the package lookup throws.
	 */
	private static String getVersion(Context context) {
		String version = "Undefined";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			Log.w(TAG, "Unable to find application version for DeltaDNA plugin");
			ex.printStackTrace();
		}
		return version;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onDestroy() {
		// Same teardown as stopSession, run when the activity is destroyed.
		if (_ddnaInstance != null) {
			Log.i(TAG, "DeltaDNA Wrapper destroyed");
			_ddnaInstance.stopSdk();
			_ddnaInstance.clearPersistentData();
			_ddnaInstance = null;
			isInited = false;
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "DeltaDNA Wrapper Created");
		// NOTHING ELSE DONE HERE AT THE MOMENT
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

}

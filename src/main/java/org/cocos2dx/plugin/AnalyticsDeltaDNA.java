/*
 * Analytics plugin that forwards its calls to the shared DeltaDNAWrapper singleton. The
 * constructor gives the wrapper the context and a back reference to this plugin, and on first use
 * that registers the wrapper for lifecycle callbacks. Events, debug mode, versions, the user ID
 * and IAP logs go to the wrapper. Timed events, errors, session length, exception capture and push
 * methods do nothing here.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import java.util.Hashtable;

import org.json.JSONObject;

public class AnalyticsDeltaDNA implements InterfaceAnalytics {

	protected static final String TAG = "AnalyticsDeltaDNA";
	private DeltaDNAWrapper _wrapper;

	public AnalyticsDeltaDNA(Context context) {
		_wrapper = DeltaDNAWrapper.getSharedWrapper();
		_wrapper.setPluginContext(context);
		_wrapper.setAnalyticsRef(this);
	}

	@Override
	public void startSession() {
		// POST LAUNCHED
	}

	@Override
	public void stopSession() {
		// Stops the SDK and clears its persisted data. Events are dropped until setUserIdentifier
		// starts the SDK again.
		_wrapper.stopSession();
	}

	@Override
	public void setSessionContinueMillis(int millis) {
        // UNSUPPORTED
    }

	@Override
	public void setCaptureUncaughtException(boolean enabled) {
		// UNSUPPORTED
	}
	@Override
	public void setDebugMode(boolean debug) {
		_wrapper.setDebugMode(debug);
	}

	@Override
	public String getSDKVersion() {
		return _wrapper.getSDKVersion();
	}
	@Override
	public String getPluginVersion() {
		return _wrapper.getPluginVersion();
	}

	@Override
	public void logEvent(String eventId) {
		// Passes a null map, so the wrapper's two-argument logEvent records the event with no
		// parameters. The wrapper's one-argument overload only logs.
		_wrapper.logEvent(eventId, null);
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		_wrapper.logEvent(eventId, paramMap);
	}

	@Override
	public void logTimedEventBegin(String eventId) {
		// UNSUPPORTED : Not yet implemented
	}

	@Override
	public void logTimedEventEnd(String eventId) {
		// UNSUPPORTED : Not yet implemented
	}

	@Override
	public void logError(String errorId, String message) {
		// UNSUPPORTED : Not yet implemented
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		_wrapper.configDeveloperInfo(cpInfo);
	}

	/**
	 * The wrapper starts the DeltaDNA SDK here, and any event logged before this call is dropped.
	 */
	public void setUserIdentifier(String userId)
	{
		_wrapper.setUserIdentifier(userId);
	}
	
	public void logIAP(JSONObject iapTransaction)
	{
		_wrapper.logIAP(iapTransaction);
	}
	
	public void enablePushNotification() {
	    // CALL NOT REQUIRED
    }
	
	public void disablePushNotification() {
	    // CALL NOT REQUIRED
    }
	
	public void getChannelMessages(float timeout) {
	    // CALL NOT YET IMPLEMENTED
    }

	public void trackLoadEvent(String eventId) {
		_wrapper.trackLoadEvent(eventId);
	}
	public void trackAdvertiserID(String userId) {
		// CALL NOT REQUIRED
	}
}

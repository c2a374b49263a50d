/*
 * Connects the Netflix games SDK to the Cocos2d-x user plugin interface through one shared
 * instance. setPluginContext creates the SDK on the main thread and registers this instance for
 * SDK events. login either fakes a session in debug mode or asks the SDK to check the user, and
 * that answer arrives in onUserStateChange. onUserStateChange keeps the logged-in flag, profile,
 * user id and access token in step and reports login, failure or forced logout to userRef through
 * PluginWrapper.onResult. After a successful login a timer rechecks authentication periodically;
 * it stops on pause and restarts on resume.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.netflixsdk.NetflixSdkProvider;
import com.netflix.android.api.netflixsdk.NetflixSdkState;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NetflixWrapper implements InterfaceLifeCycle, NetflixSdkEventHandler
{
	
	protected static final String TAG = "NetflixWrapper";
	private boolean debug = false;
	/**
	 * Set by onDestroy; once true, SDK state changes are ignored.
	 */
	private boolean _isDestroyed;
	/**
	 * Assigned inside the main-thread task queued by setPluginContext and null until then;
	 * getSDKVersion, the UI calls and non-debug login all dereference it.
	 */
	private NetflixSdk _netflixSdk;
	private boolean _isLoggedIn;
	private boolean _isNetflixVisible = false;
	/**
	 * Id of the logged-in profile, or the device's ANDROID_ID in debug mode; compared with
	 * incoming profiles to detect a switch.
	 */
	private String  _netflixUserID;
	private String _netflixAccessToken;
	/**
	 * Non-null only after onUserStateChange accepts a login; isLogined requires it, and
	 * SendLoginSuccess reads its locale outside debug mode.
	 */
	private NetflixProfile _currentProfile;
	/**
	 * Replaced by a fresh Timer each time checking starts, because a cancelled Timer cannot
	 * schedule again; null after stopping.
	 */
	private Timer _timer = new Timer();
	/**
	 * When true, login succeeds locally without the SDK, and the Netflix UI calls and the auth
	 * timer do nothing.
	 */
	private boolean _debugMode;
	
	private static boolean isInited = false;
	
	private static NetflixWrapper mAdapter = null;
	public static NetflixWrapper getSharedWrapper()
	{
		if(mAdapter == null)
		{
			mAdapter = new NetflixWrapper();
		}
		return mAdapter;
	}
	
	protected NetflixWrapper()
	{
		
	}
	
	private Context context;
	
	public void setPluginContext(Context context)
	{
		// Only the first context is kept, and listeners are registered only then, so repeated
		// calls add no duplicate registrations.
		if(this.context == null)
		{
			this.context = context;
			PluginLifeCycleListeners.registerPlugin(this);
			PluginLifeCycleListeners.addOnDestroyListener(this);
			PluginLifeCycleListeners.addOnPauseListener(this);
			PluginLifeCycleListeners.addOnResumeListener(this);
			
			PluginWrapper.runOnMainThread(new Runnable()
		    {
		        public void run() {
				    NetflixSdkComponents components = NetflixSdkProvider.createNetflixSdkComponentProvider(context);
				    // Registers the shared instance, so SDK events reach the object that
				    // getSharedWrapper returns.
				    components.registerEventReceiver(mAdapter);
		            _netflixSdk = components.getNetflixSdk();
		        }
		    });
		}
	}
	
	public void setDebugMode(boolean isDebugMode)
	{
		Log.i(TAG, String.format("Set DebugMode:%s" , isDebugMode ? "TRUE" : "FALSE"));
		_debugMode = isDebugMode;
	}
	
	public void configDeveloperInfo(Hashtable<String, String> devInfo)
	{
		// Only records that configuration happened; devInfo is not read.
		if (isInited) return;
		isInited = true;
	}
	
	private static UserNetflix userRef = null;
	public void setUserRef(UserNetflix ref)
	{
		NetflixWrapper.userRef = ref;
	}
	
	// UserInterface
	public void login(Hashtable<String, String> cpInfo)
	{
		// Debug path: uses the device's ANDROID_ID as the user id and an empty token, then reports
		// success with language "en" without contacting the SDK.
		if(_debugMode)
    	{
			_isLoggedIn = true;
			_netflixUserID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			_netflixAccessToken = "";
			SendLoginSuccess();
    		return;
    	}
    	
    	// If already logged in, success is reported again with the stored values instead of
    	// re-checking.
    	if(isLogined())
    	{
    		SendLoginSuccess();
    		return;
    	}
    	// Otherwise the result is delivered later by onUserStateChange.
    	CheckUserAuthOnMainThread();
	}

    private void CheckUserAuthOnMainThread() 
    {
    	Log.i(TAG, "lua- NetflixPlugin CheckUserAuth");
    	PluginWrapper.runOnMainThread(new Runnable()
        {
            public void run() {
            	// The check needs the current activity and is also triggered from the timer
            	// thread, so it is always posted to the main thread here.
            	_netflixSdk.checkUserAuth(PluginLifeCycleListeners.getActivity());
            }
        });
	}

	public void logout()
	{
		// Clears only local state, with no SDK call. _netflixUserID is kept, so a later state
		// change for a different profile is reported as login failed rather than as a forced
		// logout.
		_isLoggedIn = false;
		_currentProfile = null;
		_netflixAccessToken = null;
	}

	public String getSessionID() 
	{
		return "";
	}

	public boolean isLogined()
	{ 
		// Requires both the flag and a stored profile; debug-mode login sets only the flag, so
		// this stays false there.
		return _isLoggedIn && _currentProfile != null;
	}

	public void getProfile()
	{
		
	}
	
	public String getAppLinkData()
	{
		return "";
	}
	
	public String getSDKVersion()
	{
		return _netflixSdk.getSdkVersion();
	}
	
	public String getPluginVersion()
	{
		return "1.0";
	}
	
	public String getAccessToken()
	{
		return _netflixAccessToken;
	}
	
	public void showNetflixUI()
	{
		// Debug mode skips the SDK button entirely.
		if(_debugMode)
    	{
    		return;
		}
		
		PluginWrapper.runOnMainThread(new Runnable() 
    	{
			public void run()
			{
				_netflixSdk.showNetflixAccessButton(PluginLifeCycleListeners.getActivity());
			};
    	});
	}
	
	public void hideNetflixUI()
	{
		// Debug mode skips the SDK button entirely.
		if(_debugMode) 
    	{
    		return;
		}
			
		PluginWrapper.runOnMainThread(new Runnable() 
    	{
			public void run() 
			{
				_netflixSdk.hideNetflixAccessButton(PluginLifeCycleListeners.getActivity());
			}
    	});
	}

	// This function is defined in InterfaceLifeCycle and must be override
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
    { 
    	return false; 
    }
    
    @Override
    public boolean onBackPressed() { return false; }
    
    @Override
    public void onCreate(Bundle arg0) { }
    
	@Override
	public void onDestroy() {_isDestroyed = true; }
	
	@Override
	public void onNetflixUiHidden()
	{
		Log.i(TAG, "NetflixPlugin onNetflixUiHidden");
	}
	
	@Override
	public void onNetflixUiVisible()
	{
		Log.i(TAG, "NetflixPlugin onNetflixUiVisible");
	}
	
	@Override
	public void onPause()
	{
		StopAuthCheckTimer();
	}
	
	@Override
	public void onRestart() 
	{ 
	
	}
	
	@Override
	public void onResume()
	{
		// Only sessions that were logged in outside debug mode are re-checked, once now and then
		// periodically.
		if(_isLoggedIn && !_debugMode) 
    	{
    		// Ensure the user is still logged in.
    		Log.i(TAG, "NetflixPlugin ensuring the user is still logged in on resume");
    		CheckUserAuthOnMainThread();
    		StartAuthCheckTimer();
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle arg0) { }
	
	@Override
	public void onStart() { }
	
	@Override
	public void onStop() { }
	
	@Override
	public void onUserStateChange(NetflixSdkState netflixSdkState) 
	{
		// After onDestroy, every state change is dropped.
		if(_isDestroyed)
		{
			Log.i(TAG,  "NetflixPlugin onUserStateChange ignored");
			return;
		}
		Log.i(TAG, String.format("NetflixPlugin onUserStateChange new CurrentProfile:%s, OldProfile:%s",
				netflixSdkState.currentProfile == null ? "null" : netflixSdkState.currentProfile.gamerProfileId,
				_netflixUserID == null ? "null" : _netflixUserID));
		
        // Logout or profile switch
		if((netflixSdkState.currentProfile == null && netflixSdkState.previousProfile != null) ||
			(netflixSdkState.currentProfile != null && _netflixUserID != null && !_netflixUserID.equals(netflixSdkState.currentProfile.gamerProfileId)))
		{
			// Reached when a profile disappeared or its id differs from the stored one, for
			// example stored "A" and incoming "B". With no stored profile this is reported as
			// login failed with code 1; with one it is a forced logout with code 0 carrying
			// {"newProfileId":"B"}. Both paths then clear the session.
			if(_currentProfile == null)
			{
		        Log.i(TAG, "NetflixPlugin onUserStateChange Login failed after we were logged in, in a previous session");
		        PluginWrapper.onResult(userRef, 1, "login", "login failed", "{}");
		    }
		    else
		    {
		    	Log.i(TAG, "NetflixPlugin onUserStateChange Profile changed. Logging out");
		    	String logout = "{\"newProfileId\":\"" + (netflixSdkState.currentProfile == null ? "null" : netflixSdkState.currentProfile.gamerProfileId) + "\"}";
		    	PluginWrapper.onResult(userRef, 0, "forcedlogout", "Netflix Logout or profile changed", logout);
			}
			
			_currentProfile = null;
			_netflixUserID = null;
            _isLoggedIn = false;
		}
		else if(netflixSdkState.currentProfile == null) 
		{           
			// User has logged out           
            Log.i(TAG, "NetflixPlugin onUserStateChange with no current profile.");
			// Reached when neither profile exists; state is cleared without notifying the
			// listener.
			_currentProfile = null;
			_netflixUserID = null;
			_isLoggedIn = false;
		 }
		 else if(netflixSdkState.currentProfile != null && netflixSdkState.currentProfile.netflixAccessToken != null) 
		 {
		 	// The user has logged in, or the profile has changed.           
            _isLoggedIn = true;           
            // Store the new AccessToken             
            _netflixAccessToken = netflixSdkState.currentProfile.netflixAccessToken;             
            // A token for a session already stored only refreshes _netflixAccessToken. Only the
            // first token seen while no profile is stored reports login, hides the access button
            // and stores the profile and id.
            if(_currentProfile == null) 
            {                
            	// This is a new login so report the login success               
                // Hide the Netflix Button as we should be logged in now.               
            	_netflixSdk.hideNetflixAccessButton(PluginLifeCycleListeners.getActivity());              
            	_currentProfile = netflixSdkState.currentProfile;               
                _netflixUserID = netflixSdkState.currentProfile.gamerProfileId;            
                SendLoginSuccess();           
            } 
		 }
		 else
		 {
			// Reached when a current profile arrives without an access token; this only logs a
			// warning.
			Log.w(TAG, String.format("NetflixPlugin onUserStateChanged unhandled scenario: %s",
					String.format("currentProfile:%s, previousProfile:%s",
							netflixSdkState.currentProfile == null ? "NULL" : netflixSdkState.currentProfile.gamerProfileId,
							netflixSdkState.previousProfile == null ? "NULL" : netflixSdkState.previousProfile.gamerProfileId)));
		 } 	 
	}
	
	private void SendLoginSuccess() 
	{		
		// Outside debug mode this reads _currentProfile, which every caller has set beforehand;
		// the credential looks like {"netflixUserID":"<id>", "socialAccessToken":"<token>",
		// "profileLanguageCode":"en"}.
		String language = _debugMode ? "en" : _currentProfile.locale.language; 
		String credential = String.format(Locale.US, 
				"{\"netflixUserID\":\"%s\", \"socialAccessToken\":\"%s\", \"profileLanguageCode\":\"%s\"}", 
				_netflixUserID, _netflixAccessToken, language);
		PluginWrapper.onResult(userRef, 0, "login", "login success", credential);
		// Each reported success restarts the periodic check.
		StartAuthCheckTimer();
	}
	
	private void StartAuthCheckTimer()
	{
		if(_debugMode) return;
		
		// Stopping first ensures at most one timer runs.
		StopAuthCheckTimer();		
		
		Log.i(TAG, "NetflixPlugin Starting AuthCheck Timer");
		_timer = new Timer(); 
		// The first check runs 30,000 ms after start, then every 60,000 ms; the task runs on the
		// timer's own thread, and CheckUserAuthOnMainThread moves the SDK call to the main thread.
		_timer.scheduleAtFixedRate(new TimerTask() {
			  public void run()
			  {
			    Log.i(TAG, "NetflixPlugin Running timed AuthCheck");
			    CheckUserAuthOnMainThread();
			  }
		}, 30* 1000L, 60*1000L);
	}
	
	// Stops the auth check timer
	private void StopAuthCheckTimer()
	{
		// The null check makes repeated stops harmless, for example a pause after the timer has
		// already been stopped.
		if(_timer != null) 
		{
			Log.i(TAG, "NetflixPlugin Stopping AuthCheck Timer");			   
			_timer.cancel();		   
			_timer = null;
		}
	}
}

/*
 * Bridges Google Play Games sign-in and achievements to the Cocos2d-x plugin interfaces through
 * one shared instance that wraps a GameHelper. configDeveloperInfo runs once. It may set the
 * requested client flags, then calls onCreate, which builds and sets up the GameHelper on the main
 * thread; every later call that touches mHelper depends on that task having run. Sign-in, sign-out
 * and activity lifecycle events are forwarded to GameHelper on the main thread, and GameHelper
 * reports back through onSignInSucceeded or onSignInFailed. Achievement states are cached locally
 * after each successful sign-in and checked before unlocking, and outcomes reach the user or
 * social listener through PluginWrapper.onResult with 0 for success and 1 for failure.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;
import com.galritra.PlatformActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both the plugin lifecycle callbacks and the GameHelper listener, so the same object
 * receives activity events and sign-in outcomes.
 */
public class GooglePlayWrapper implements
        InterfaceLifeCycle, GameHelper.GameHelperListener {

    protected static final String TAG = "GooglePlayWrapper";
    private boolean debug = false;

    // / -------------------------- Plumbing for make GameHelper work
    // Debugging
    protected boolean mDebugLog = false;

    /* Client request flags */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_ALL = 11;

    /**
     * Static, so once configuration has run, any further configDeveloperInfo call returns at once.
     */
    private static boolean isInited = false;
    // Enables base game features
    protected int mRequestedClients = CLIENT_GAMES;
    /**
     * Created only inside the main-thread task queued by onCreate and null until that task runs,
     * so accessors that dereference it need that setup to have finished.
     */
    protected GameHelper mHelper;

    // ------------------------ Plumbing for Cocos2dx interfaces

    private static GooglePlayWrapper mAdapter = null;
    /**
     * Request code passed to startActivityForResult when the achievements screen is opened.
     */
    protected final static int REQUEST_ACHIEVEMENTS = 10001;
    
    // A couple GooglePlay specific data structures used by the code

    private class AchievementDetail
    {
    	/**
    	 * Achievement id as returned by the Games API, compared with the identifier passed to
    	 * submitAchievement.
    	 */
    	protected String achivementID;
    	/**
    	 * Set from the loaded state, and set to true locally before an unlock request is sent.
    	 */
    	protected boolean unlocked;
    	
    	public String toString()
        {
    		return "{" + achivementID + ", " + unlocked + "}";
        }
    };
    /**
     * Null until the first achievement load completes; each load adds one entry per achievement
     * returned.
     */
    private List<AchievementDetail>achievements=null;
    /**
     * Linear scan that returns the first entry whose id equals the argument; returns null when
     * nothing is cached yet or no id matches, in which case submitAchievement sends nothing.
     */
    private AchievementDetail findAchievement(String achievementCFID)
    {
        AchievementDetail ad = null;
    	if(achievements != null)
        {
    		Iterator<AchievementDetail> aditerator = achievements.iterator();
    		while(aditerator.hasNext())
    		{
    			ad = aditerator.next();
    			if(ad.achivementID.equals(achievementCFID))
    			{
    				return ad;
    			}
    		}
        }
    	return null;
    }

    // And now around cocos2dx interface methods

    public static GooglePlayWrapper getInstance() {
        // Lazily creates the shared instance that callers and lifecycle registrations all use.
        if (mAdapter == null) {
            mAdapter = new GooglePlayWrapper();
        }
        return mAdapter;
    }

    /**
     * Protected so callers go through getInstance; no GameHelper exists until configDeveloperInfo
     * runs.
     */
    protected GooglePlayWrapper() {
        // Nothing
    }
    
    public void setDebugMode(boolean isDebugMode) {
        debug = isDebugMode;
    }

    public void setShareRef(ShareGooglePlay ref) {
        shareGooglePlayRef = ref;
    }
    public void setSocialRef(SocialGooglePlay ref) {
        socialGooglePlayRef = ref;
    }
    public void setUserRef(UserGooglePlay ref) {
        userGooglePlayRef = ref;
    }


    // Stuff that we have to implet to support the cocos2dx interfaces with the
    // functionality we are wrapping
    private static UserGooglePlay userGooglePlayRef = null;
    // UserInterface



    public void login(Hashtable<String, String> cpInfo) {

        Log.i(TAG, "login");

        // Posted to the main thread; the outcome arrives later through onSignInSucceeded or
        // onSignInFailed, not from this method.
        PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    	       mHelper.beginUserInitiatedSignIn();
    		}});
    }


    private static boolean isLoggedIn = false;

    public String getSDKVersion() {
        return "4.3.23 (1069729-030)";
    }

    public String getSessionID() {
        return null;
    }

    /**
     * Delegates to GameHelper, so it reflects the live client state rather than the isLoggedIn
     * field.
     */
    public boolean isLogined() {
    	return isSignedIn();
    }

    public void configDeveloperInfo(Hashtable<String, String> devInfo) {
        if (isInited) {
            return;
        }

        // A missing or non-numeric value keeps the default CLIENT_GAMES, while "3" would set 3;
        // this must happen before onCreate because the GameHelper is constructed with
        // mRequestedClients.
        if (null != devInfo && devInfo.containsKey("requestedClients")) {
            try {
                int requestedClients = Integer.parseInt(devInfo
                        .get("requestedClients"));
                setRequestedClients(requestedClients);
            } catch (NumberFormatException e) {
                Log.e(TAG, "requestedClients should be an integer, ignoring");
            }
        }
        // Passes the activity's saved state so the helper is created as it would be during
        // activity creation.
        Bundle state = PluginLifeCycleListeners.getSavedInstanceState();
        onCreate(state);
        // Set once onCreate has queued its task, not once the helper actually exists.
        isInited = true;
    }

    /**
     * Subscribes to the lifecycle events below; the context argument is not used, and the activity
     * is read later from PluginLifeCycleListeners.
     */
    public void setPluginContext(Context arg0) {
        PluginLifeCycleListeners.registerPlugin(this);
        PluginLifeCycleListeners.addOnDestroyListener(this);
        PluginLifeCycleListeners.addOnStartListener(this);
        PluginLifeCycleListeners.addOnStopListener(this);
        PluginLifeCycleListeners.addOnPauseListener(this);
        PluginLifeCycleListeners.addOnResumeListener(this);
        PluginLifeCycleListeners.addOnRestartListener(this);
        PluginLifeCycleListeners.addOnActivityResultListener(this);
        PluginLifeCycleListeners.addOnCreateListener(this);
        PluginLifeCycleListeners.addOnSaveInstanceStateListener(this);
    }

    public void getProfile() {
    	GoogleApiClient client = this.getApiClient();
        // When connected, builds a JSON object such as {"id":"<player id>", "name":"<display
        // name>"} by plain concatenation and reports it with code 0.
        if(client.isConnected())
        {
	        String profile = "{\"id\":\""+Games.Players.getCurrentPlayerId(client)+"\", "+
	                         "\"name\":\""+Games.Players.getCurrentPlayer(client).getDisplayName()+"\"}";
	        PluginWrapper.onResult(GooglePlayWrapper.userGooglePlayRef, 0, "profile", "getProfile success", profile);
        }
        else
        {
		    // When disconnected, reports code 1 with an empty payload.
		    PluginWrapper.onResult(GooglePlayWrapper.userGooglePlayRef, 1, "profile", "getProfile failed", "");
        }
    }

    public String getPluginVersion() {
        return "1.0.0";
    }

    
    
    
    
    
    
    // GameHelper accessors

    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }
    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }
    protected void beginUserInitiatedSignIn() {
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			mHelper.beginUserInitiatedSignIn();
    		}
    	});
    }
    protected void signOut() {
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			mHelper.signOut();
    		}
    	});
    }
    /**
     * The flag is stored even before the helper exists so onCreate can apply it; if a helper
     * exists, the flag is also pushed to it on the main thread.
     */
    protected void enableDebugLog(boolean enable) {
        mDebugLog = enable;
        if(mHelper != null)
        {
	    	PluginWrapper.runOnMainThread(new Runnable() {
	    		@Override
	    		public void run() {
	                mHelper.enableDebugLog(enable);
	    		}
	    	});
        }
    }
    protected void reconnectClient() {
        PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			mHelper.reconnectClient();
    		}
    	});
    }
    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }
    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }
    /**
     * Only has an effect if called before onCreate creates the GameHelper.
     */
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    protected void showAlert(String message) {
    	final String msg = message;
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			mHelper.makeSimpleDialog(msg).show();
    		}
    	});
    }
    protected void showAlert(String title, String message) {
    	final String msg = message;
    	final String t = title;
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			mHelper.makeSimpleDialog(t, msg).show();
    		}
    	});
    }
    
    /**
     * Opens the Play Games achievements screen with REQUEST_ACHIEVEMENTS as the request code; when
     * not signed in it only logs and reports nothing to the listeners.
     */
    public void showAchievements() {
        if(isSignedIn()) {
        	PluginWrapper.runOnMainThread(new Runnable() {
        		@Override
        		public void run() {
		            PluginLifeCycleListeners.getActivity().startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), 
		                                                      REQUEST_ACHIEVEMENTS );
        		}
        	});
        }
        else {
        	Log.i(TAG, "Not logged in, can't show achievements");
        }
    }
    
    
    
    /* GameHelperListener methods */
    
	@Override
	public void onSignInFailed() {
	    PluginWrapper.onResult(GooglePlayWrapper.userGooglePlayRef, 1, "login", "Login failed", "");
	}

	@Override
	public void onSignInSucceeded() {
    	// Starts the asynchronous achievement load before reporting login, so the login result can
    	// arrive before the achievements-loaded result.
    	loadAchievements();
	    PluginWrapper.onResult(GooglePlayWrapper.userGooglePlayRef, 0, "login", "Login succeeded", "");
	}
    
    /* Activity lifecycle hooks */
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Creating the helper, applying debug logging and calling setup happen in one main-thread
        // task, so GameHelper has this object as its listener from the start.
        if (null == mHelper) {
        	final GooglePlayWrapper listener = this;
        	PluginWrapper.runOnMainThread(new Runnable() {
        		@Override
        		public void run() {
		            mHelper = new GameHelper(PluginLifeCycleListeners.getActivity(), mRequestedClients);
		            mHelper.enableDebugLog(mDebugLog);
		            mHelper.setup((GameHelper.GameHelperListener) listener);
        		}
        	});
        }
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStart() {
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
		        // Forwards activity start to GameHelper on the main thread, matching how every
		        // other helper call is made.
		        mHelper.onStart(PluginLifeCycleListeners.getActivity());
    		}
    	});
	}

	@Override
	public void onStop() {
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
		        mHelper.onStop();
    		}
    	});
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
    
    @Override
    public boolean onActivityResult(final int request, final int response,
            final Intent data) {
    	// When the result code equals REQUEST_ACHIEVEMENTS, a logout notification is posted to the
    	// platform activity and the helper is signed out on the calling thread; a
    	// SecurityException from signOut is logged and ignored.
    	if (REQUEST_ACHIEVEMENTS == response) {
    		 PlatformActivity.postNotificationJava("social2NotifyLogout","");
            isLoggedIn = false;
            try {
               	mHelper.signOut();
            }
            catch(SecurityException securityException)
            {
            	Log.i(TAG, securityException.getMessage());
            }
        }

        // Every result is passed on to GameHelper on the main thread; the method always returns
        // false.
        PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
		        mHelper.onActivityResult(request, response, data);
    		}
    	});
        return false;
    }

	@Override
	public void onRestart() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

    private static ShareGooglePlay shareGooglePlayRef = null;
    
    // Social Interface 
    private static SocialGooglePlay socialGooglePlayRef = null;
    
    /**
     * Always reports failure code 1; no reset request is made.
     */
    public void resetAchievements() {
    	// There is no API way to reset google play achievements...
    	PluginWrapper.onResult(socialGooglePlayRef, 1, "achievements", "I'm pretty sure you can't reset cheevo's on google play","");

    }

    // Loads the achievement list into the local cache and reports the load to the social listener
    public void loadAchievements()
    {
    	
    	// The load is issued from the main thread, and passing true asks for fresh data instead of
    	// cached data; the callback fills the cache and then notifies the social listener.
    	PluginWrapper.runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
				Games.Achievements.load(mHelper.getApiClient(),true )
				.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {						
						@Override
						public void onResult(Achievements.LoadAchievementsResult arg0) {

							// Each achievement is copied into an AchievementDetail that is
							// unlocked only for STATE_UNLOCKED, so both hidden and revealed states
							// count as locked.
							AchievementBuffer ab = arg0.getAchievements();
							if(achievements == null){achievements = new ArrayList<AchievementDetail>();}

				 			Iterator<Achievement> iterator = ab.iterator();
				 			while(iterator.hasNext())
				 			{
				 				Achievement a = iterator.next();
				 				Log.i(TAG, "State:" + a.getName());
				 				AchievementDetail ad = new AchievementDetail();
				 				ad.achivementID = a.getAchievementId();
				 				if(a.getState() == Achievement.STATE_UNLOCKED)
				 				{
				 					ad.unlocked = true;
				 				}
				 				else
				 				{
				 					ad.unlocked = false;
				 				}
				 				achievements.add(ad);
				 				System.out.println(ad);
				 			}
				             // Releases the buffer once its data has been copied into the cache.
				             ab.close();

				             // Add a callback to stuff that wants to know when cheevos are done loading.
				             if(socialGooglePlayRef != null)
				             {
				                 PluginWrapper.onResult(socialGooglePlayRef, 0, "achievements", "Achievements loaded", "");
				             }
				             else
				             {
				                 Log.i(TAG, "socialGooglePlay not initialized, so no 'cheevo callback");
				             }
						}
					});

		   }});
    }


    /**
     * Sign-out is posted to the main thread, so isLoggedIn is cleared before the helper has
     * actually signed out.
     */
    public void logout() {
    	        signOut();
                isLoggedIn = false;
    }
      
    public void submitAchievement(Hashtable<String, String> achievementInformation) {

    	// A missing identifier reports code 1. An id not in the cache, or one already marked
    	// unlocked, sends nothing and reports nothing.
    	if (achievementInformation.containsKey("identifier")) {
    		final String achievementID=achievementInformation.get("identifier");
      		AchievementDetail ad = findAchievement(achievementID);
      		if (ad != null && ad.unlocked == false)
      		{
      			// Marked unlocked before the request is sent, so a repeated submit of the same id
      			// is dropped even if this request fails.
      			ad.unlocked = true;
          		PluginWrapper.runOnMainThread(new Runnable() {
              		@Override
              		public void run() {
        				// The connection is checked on the main thread when the task runs; if
        				// disconnected, code 1 is reported without calling the API.
        				if(mHelper.getApiClient().isConnected() == true)
        				{
        					ResultCallback<Achievements.UpdateAchievementResult> cb = new ResultCallback<Achievements.UpdateAchievementResult>()
        					{
        						@Override
        						public void onResult(Achievements.UpdateAchievementResult result)
        						{
        							int rslt = 1;
        							String msg = "Achievement operation failed";
        							// Both STATUS_ACHIEVEMENT_UNLOCKED and STATUS_OK count as
        							// success with code 0; any other status keeps code 1 and the
        							// failure message.
        							if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED)
        							{	
        								rslt = 0;
        								msg = "Achievement unlocked";
        							}
        							else if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
        							{	
        								msg = "Achievement operation success";
        								rslt = 0;
        									
        							}
        							PluginWrapper.onResult(GooglePlayWrapper.socialGooglePlayRef,rslt, "achievements", msg, "");
        						}
        					};
        					
        					Games.Achievements.unlockImmediate(mHelper.getApiClient(),achievementID).setResultCallback(cb);
        				}
        				else
        				{
        					PluginWrapper.onResult(GooglePlayWrapper.socialGooglePlayRef, 1, "achievements", "Achievement operation failed","");
        				}
      		}});
          }
      }
      else
      {
        	PluginWrapper.onResult(socialGooglePlayRef, 1, "achievements",  "Identifier not specified", "");

      }
    }
    
    /**
     * Leaderboard display and score submission always report code 1 and ignore their arguments.
     */
    public void showLeaderboard(String leaderboardId) {
    	PluginWrapper.onResult(socialGooglePlayRef, 1, "leaderboard", "Show leaderboard not implemented","");
    }

    public void submitScore(String leaderboardId, long score) {
    	PluginWrapper.onResult(socialGooglePlayRef, 1, "score", "Submit score not implemented","");
    }
}

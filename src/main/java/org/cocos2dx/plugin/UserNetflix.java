package org.cocos2dx.plugin;

import android.content.Context;

import java.util.Hashtable;

public class UserNetflix implements InterfaceUser {
protected static final String TAG = "UserNetflix";
    private NetflixWrapper _nf = null;


/**
* Constructor
*
* @param context The current activity context.
*/
public UserNetflix(final Context context) {
// Every method below forwards to the shared NetflixWrapper without keeping any state. The wrapper
// receives this context and this object as its user reference.
_nf = NetflixWrapper.getSharedWrapper();
        _nf.setPluginContext(context);
        _nf.setUserRef(this);
        }



public void setDebugMode(final boolean debug) {
        _nf.setDebugMode(debug);
        }

/**
* Gets the SDK version.
*
* @return A string representing the current SDK Version
        */
public String getSDKVersion() {return _nf.getSDKVersion();}

/**
* Gets the plugin version.
*
* @return A string representing the current plugin version.
        */
public String getPluginVersion() {return _nf.getPluginVersion();}

/**
* Sets the developer info.
*
* @param devInfo A Hashtable with the developer info.
        */
public void configDeveloperInfo(final Hashtable<String, String> devInfo) {_nf.configDeveloperInfo(devInfo);}

/**
* Show the Netflix UI
*/

public void showNetflixUI() {_nf.showNetflixUI();}

/**
* Hide the Netflix UI
*/
public void hideNetflixUI() {_nf.hideNetflixUI();}

/**
 * Nothing is cached here, so each call asks the wrapper again and reflects its current value.
 */
public String getAccessToken(){ return _nf.getAccessToken();}

public String getAppLinkData(){return _nf.getAppLinkData();}


public void login(Hashtable<String, String> loginInfo) {_nf.login(loginInfo);}

/**
*Determines if the user is already logged in or not.
*
* @return Returns true if the user is currently logged in.
        */
public boolean isLogined() {
        return _nf.isLogined();
        }

public void logout() {_nf.logout();}

/**
 * Comes straight from the wrapper; this class never stores a session.
 */
public String getSessionID() {return _nf.getSessionID();}

public void getProfile() {_nf.getProfile();}


} // class

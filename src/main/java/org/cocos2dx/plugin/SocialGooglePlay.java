/*
 * Implements the social interface by forwarding achievement calls, developer info, debug mode and
 * version queries to the GooglePlayWrapper returned by getInstance, which does the actual work.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import java.util.Hashtable;

public class SocialGooglePlay implements InterfaceSocial{
	
	private GooglePlayWrapper gp;
	private boolean debug = false;
	
	/**
	 * Gives the wrapper the context and a reference back to this object before any forwarded call
	 * is made.
	 */
	public SocialGooglePlay(Context context) {
		gp = GooglePlayWrapper.getInstance();
		gp.setPluginContext(context);
		gp.setSocialRef(this);
	}

	public void resetAchievements() {
		gp.resetAchievements();
	}

	public void showAchievements() {
		gp.showAchievements();
	}

	public void submitAchievement(Hashtable<String, String> achInfo) {
		gp.submitAchievement(achInfo);
	}

    @Override
    public void showLeaderboard(String leaderboardId) {
	}

    @Override
    public void submitScore(String leaderboardId, long score) {

	}

	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		gp.configDeveloperInfo(devInfo);
	}

	public void setDebugMode(boolean debug) {
		gp.setDebugMode(debug);
	}

	public String getSDKVersion() {
		return gp.getSDKVersion();
	}

	public String getPluginVersion() {
		return gp.getPluginVersion();
	}
	
	
}

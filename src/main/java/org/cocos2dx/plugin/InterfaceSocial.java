package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * The social (achievements and leaderboards) plug-in protocol the engine calls: the members its
 * plug-ins implement.
 */
public interface InterfaceSocial {
    void configDeveloperInfo(Hashtable<String, String> devInfo);

    void submitAchievement(Hashtable<String, String> achInfo);

    void showAchievements();

    void resetAchievements();

    void showLeaderboard(String leaderboardId);

    void submitScore(String leaderboardId, long score);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}

/*
 * Read access to a profile's guid, name, avatar, language and kids, primary and PIN-lock flags,
 * plus paired getters and setters for the handle, handle configuration, gamer profile id, gamer
 * access token, logging id and ucid, which implementations therefore hold as mutable state.
 */
package com.netflix.mediaclient.servicemgr.interface_.user;

/**
 * A profile of the signed-in account, as the user agent and the screens see it.
 */
public interface UserProfile {
    String getProfileGuid();

    String getProfileName();

    String getAvatarUrl();

    String getFullHandle();

    void setFullHandle(String handle);

    HandleConfiguration getHandleConfiguration();

    void setHandleConfiguration(HandleConfiguration handleConfiguration);

    String getGamerProfileId();

    void setGamerProfileId(String gamerProfileId);

    String getGamerAccessToken();

    void setGamerAccessToken(String gamerAccessToken);

    String getLoggingId();

    void setLoggingId(String loggingId);

    String getUcid();

    void setUcid(String ucid);

    String getPrimaryLanguage();

    boolean isKidsProfile();

    boolean isPrimaryProfile();

    boolean isProfilePinLocked();
}

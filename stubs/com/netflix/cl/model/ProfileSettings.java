/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A profile's settings as a profile edit logs them; unset ones are null.
 */
public class ProfileSettings extends Data {
    private final String avatarKey;
    private final String profileName;
    private final String handle;
    private final String language;
    private final String maturityLevel;
    private final Boolean autoplayNextEpisode;
    private final Boolean autoplayPreviews;
    private final Boolean kidsProfile;

    public ProfileSettings(String avatarKey, String profileName, String handle, String language,
            String maturityLevel, Boolean autoplayNextEpisode, Boolean autoplayPreviews, Boolean kidsProfile) {
        this.avatarKey = avatarKey;
        this.profileName = profileName;
        this.handle = handle;
        this.language = language;
        this.maturityLevel = maturityLevel;
        this.autoplayNextEpisode = autoplayNextEpisode;
        this.autoplayPreviews = autoplayPreviews;
        this.kidsProfile = kidsProfile;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        ExtCLUtils.addStringToJson(json, "avatarKey", avatarKey);
        ExtCLUtils.addStringToJson(json, "profileName", profileName);
        ExtCLUtils.addStringToJson(json, "handle", handle);
        ExtCLUtils.addStringToJson(json, "language", language);
        ExtCLUtils.addStringToJson(json, "maturityLevel", maturityLevel);
        ExtCLUtils.addObjectToJson(json, "autoplayNextEpisode", autoplayNextEpisode);
        ExtCLUtils.addObjectToJson(json, "autoplayPreviews", autoplayPreviews);
        ExtCLUtils.addObjectToJson(json, "kidsProfile", kidsProfile);
        return json;
    }
}

package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logDx;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile helpers of the user agent: the stored profile list, the handle gate, the shared logout
 * check and the posting of request outcomes to callbacks.
 */
public final class logE {
    private logE() {
    }

    /**
     * Parses the stored profile list; null when the text is not a JSON array.
     */
    static List<UserProfile> NetworkError(String profilesJson) {
        try {
            JSONArray array = new JSONArray(profilesJson);
            List<UserProfile> profiles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                profiles.add(new com.netflix.mediaclient.service.webclient.model.leafs.NetworkError(array.getJSONObject(i)));
            }
            return profiles;
        } catch (Throwable th) {
            return null;
        }
    }

    static void values(Context context, List<UserProfile> profiles) {
        JSONArray array = new JSONArray();
        for (UserProfile profile : profiles) {
            try {
                array.put(new JSONObject(profile.toString()));
            } catch (Throwable ignored) {
            }
        }
        logDx.AuthFailureError(context, "useragent_userprofiles_data", array.toString());
    }

    /**
     * True when the profile must create a handle before it can play.
     */
    public static boolean JSONException(UserProfile profile) {
        HandleConfiguration handleConfiguration = profile.getHandleConfiguration();
        return handleConfiguration != null && handleConfiguration.isHandleRequired() && EventSender.isBlank(profile.getFullHandle());
    }

    /**
     * The e-mail of a stored credential: the app keeps none, so there is none to give.
     */
    static String JSONException(Context context) {
        return null;
    }

    /**
     * The secret of a stored credential: the app keeps none, so there is none to give.
     */
    static String valueOf(Context context) {
        return null;
    }

    /**
     * True when another app signed out after this app last signed in.
     */
    static boolean NetworkError(Context context, NgpStoreApi.LogoutStoreBlob logoutStore) {
        if (logoutStore == null) {
            return false;
        }
        return logoutStore.sharedSignOutTime > logDx.JSONException(context, "pref_ngp_logout_serviced_time", 0L);
    }

    static void AuthFailureError(Handler handler, boolean sharedLogout, UserAgent.SharedLogoutCheckCallback callback) {
        handler.post(() -> callback.onSharedLogoutCheckDone(sharedLogout));
    }

    static void valueOf(Handler handler, Status status, User user, UserAgentCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onLoginComplete(status, user == null ? null : user.getUserGuid(), user == null ? null : user.getProfileName()));
    }

    static void NetworkError(Handler handler, Status status, UserProfile profile, UserAgentCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(() -> callback.onProfileChangeComplete(status, profile == null ? null : profile.getProfileGuid(), profile == null ? null : profile.getProfileName()));
    }
}

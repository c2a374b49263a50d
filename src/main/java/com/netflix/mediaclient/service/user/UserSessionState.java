/*
 * Holds the signed-in user, the profile list and the current profile for a user agent, and mirrors
 * the user and profile list into stored preferences so restoreState can rebuild them later.
 * Profile changes go through selectProfile, which resolves a guid against the profile list and
 * starts a logging session on switches. setCurrentProfile, updateProfiles and restoreState all
 * feed that path. clearUserState and clearStoredUserData reset memory and storage separately, and
 * a logout that is not shared also writes a blob to the shared store.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logDx;
import com.netflix.mediaclient.util.logIx;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserSessionState {
    private UserProfile currentProfile;
    private final PlatformClientContext platformContext;
    /**
     * Stays null until addProfile loads it from storage, restoreState reads it, or a list is
     * passed in. clearUserState puts it back to null.
     */
    private List<UserProfile> profiles;
    /**
     * Set to true by selectProfile for every tag except login. Only clearUserState resets it.
     */
    private boolean profileSwitched;
    private User user;
    private final ServerError profileIdState;
    private final com.netflix.mediaclient.service.ServiceProvider serviceManager;
    private final PinCache profileLockStore;
    private final Context context;
    /**
     * Read once in the constructor, so restoreState uses the id stored at construction time, not
     * any later write.
     */
    private final String savedProfileId;

    UserSessionState(PlatformClientContext platformContext, Handler handler, com.netflix.mediaclient.service.ServiceProvider valueof) {
        this.platformContext = platformContext;
        this.context = platformContext.getContext();
        this.profileIdState = new ServerError(this.context, valueof);
        this.serviceManager = valueof;
        this.savedProfileId = logDx.values(this.context, "useragent_current_profile_id", null);
        this.profileLockStore = new PinCache(this.context);
    }

    /**
     * Returns false without asking the msl agent when there is no current profile or it has no
     * guid. Otherwise the agent's handleError answer for that guid is returned.
     */
    final boolean canUseCurrentProfile() {
        if (this.currentProfile == null) {
            return false;
        }
        if (this.currentProfile.getProfileGuid() == null) {
            return false;
        }
        return ((com.netflix.mediaclient.service.msl.MslAgent) this.serviceManager.getAgent("msl"))
                .handleError(this.currentProfile.getProfileGuid());
    }

    final UserProfile getCurrentProfile() {
        return this.currentProfile;
    }

    final void setUser(User user) {
        if (user == null) {
            return;
        }
        this.user = user;
        logDx.AuthFailureError(this.context, "useragent_user_data", this.user.toString());
    }

    /**
     * Upserts by guid and persists the whole list. For example, with [A, B], a profile carrying
     * B's guid replaces index 1, while a new guid C is appended as index 2.
     */
    final void addProfile(UserProfile userProfile) {
        boolean z = false;
        // Loads lazily from storage so an upsert before any refresh does not drop the profiles
        // stored earlier. A blank or unparsable value falls back to an empty list.
        if (this.profiles == null) {
            String values = logDx.values(this.context, "useragent_userprofiles_data", null);
            if (EventSender.isNotBlank(values)) {
                this.profiles = logE.NetworkError(values);
            }
            if (this.profiles == null) {
                this.profiles = new ArrayList<>();
            }
        }
        int i = 0;
        for (UserProfile userProfile2 : this.profiles) {
            if (EventSender.areEqual(userProfile2.getProfileGuid(), userProfile.getProfileGuid())) {
                z = true;
                break;
            }
            i++;
        }
        if (z) {
            this.profiles.set(i, userProfile);
        } else {
            this.profiles.add(userProfile);
        }
        logE.values(this.context, this.profiles);
    }

    public final ServerError getProfileIdState() {
        return this.profileIdState;
    }

    /**
     * Matches with String.equals on each non-null entry. A null list or blank guid gives null
     * rather than a search.
     */
    final UserProfile findProfile(String str) {
        if (this.profiles != null && !EventSender.isBlank(str)) {
            for (UserProfile userProfile : this.profiles) {
                if (userProfile != null && str.equals(userProfile.getProfileGuid())) {
                    return userProfile;
                }
            }
        }
        return null;
    }

    /**
     * Only pin-locked profiles consult the pin cache. Entries are found only if saveProfileData
     * was called with the profile guid as its key.
     */
    final String getPinLockValue(UserProfile userProfile) {
        if (userProfile.isProfilePinLocked()) {
            return this.profileLockStore.get(userProfile.getProfileGuid());
        }
        return null;
    }

    /**
     * Clears memory only. Stored preferences are removed separately by clearStoredUserData.
     */
    final void clearUserState(UserAgent.LogoutReason logoutReason) {
        this.profileIdState.ServerError();
        this.currentProfile = null;
        this.profiles = null;
        this.user = null;
        this.profileSwitched = false;
        // With SharedLogout no blob is written. Any other reason records the current time as both
        // sign-out and creation time, along with this app's package name.
        if (logoutReason != UserAgent.LogoutReason.SharedLogout) {
            // Record the sign-out in the shared store so other apps can pick it up
            com.netflix.mediaclient.service.ServiceProvider valueof = this.serviceManager;
            NgpStoreApi storeApi = valueof.getStoreApi();
            NgpStoreApi.LogoutStoreBlob blob = new NgpStoreApi.LogoutStoreBlob();
            blob.sharedSignOutTime = System.currentTimeMillis();
            blob.creationTimeInMs = blob.sharedSignOutTime;
            blob.writer = this.context.getPackageName();
            storeApi.writeLogoutStore(blob);
        }
    }

    /**
     * addProfile must run before selectProfile: it puts the profile into the list, and without it
     * selectProfile would find no match and set currentProfile back to null. The profile must be
     * non-null, because its guid is read unconditionally.
     */
    final void setCurrentProfile(String str, UserProfile userProfile) {
        this.profileIdState.values(str);
        addProfile(userProfile);
        if (userProfile != null) {
            userProfile.getPrimaryLanguage();
            com.netflix.mediaclient.b.ErrorUtils.getLogD(this.context).valueOf(userProfile.getPrimaryLanguage());
        }
        this.currentProfile = userProfile;
        // The switchProfile tag makes selectProfile set profileSwitched and start a new logging
        // session for this guid.
        selectProfile(userProfile.getProfileGuid(), getLogTag.switchProfile);
    }

    final void saveProfileData(String str, String str2) {
        this.profileLockStore.put(str, str2);
    }

    /**
     * Requires a current profile, which it reads without a null check. The gate is shown when the
     * profile is pin-locked or when logE.JSONException reports true for it.
     */
    public final void checkProfileGate(boolean z) {
        if ((this.currentProfile.isProfilePinLocked()) || logE.JSONException(this.currentProfile)) {
            this.platformContext.getSdkUi().showProfileGate(ProfileGateReason.currentProfilePinLocked);
        }
    }

    /**
     * Removes the same keys the constructor, setUser and addProfile read. The in-memory
     * savedProfileId is final and keeps its value.
     */
    final void clearStoredUserData() {
        logIx logix = new logIx(this.context);
        logix.valueOf("useragent_userprofiles_data");
        logix.valueOf("useragent_user_data");
        logix.valueOf("useragent_current_profile_id");
        logix.JSONException("nf_user_status_loggedin");
        logix.AuthFailureError();
    }

    /**
     * A null profile gives NotSignedIn. A profile with gamer id, logging id and gamer token gives
     * SignedIn. If any one of those three is null, the result is SignedInForceSelectProfile.
     */
    final UserAgent.UserState getUserState() {
        if (this.currentProfile == null) {
            return UserAgent.UserState.NotSignedIn;
        }
        if (this.currentProfile.getGamerProfileId() != null && this.currentProfile.getLoggingId() != null && this.currentProfile.getGamerAccessToken() != null) {
            return UserAgent.UserState.SignedIn;
        }
        return UserAgent.UserState.SignedInForceSelectProfile;
    }

    public final String getSavedProfileId() {
        return this.savedProfileId;
    }

    final String getPackageName() {
        return this.context.getPackageName();
    }

    public final List<UserProfile> getProfiles() {
        return this.profiles;
    }

    final boolean isProfileSwitched() {
        return this.profileSwitched;
    }

    final void restoreState() {
        User restoredUser;
        // A missing stored value leaves the field as it was, while a blank user string sets user
        // to null.
        String values = logDx.values(this.context, "useragent_userprofiles_data", null);
        if (values != null) {
            this.profiles = logE.NetworkError(values);
        }
        String values2 = logDx.values(this.context, "useragent_user_data", null);
        if (values2 != null) {
            if (EventSender.isBlank(values2)) {
                restoredUser = null;
            } else {
                restoredUser = new com.netflix.mediaclient.service.webclient.model.leafs.UserInfo(values2);
            }
            this.user = restoredUser;
        }
        String str = this.savedProfileId;
        // The saved id is selected only when the msl agent's handleError accepts it. That
        // selection uses the restoreProfile tag, so profileSwitched becomes true.
        if (((com.netflix.mediaclient.service.msl.MslAgent) this.serviceManager.getAgent("msl")).handleError(str)) {
            this.profileIdState.values(str);
            selectProfile(str, getLogTag.restoreProfile);
        }
    }

    /**
     * Replaces the list, then looks for the entry matching profileIdState.values(). For example,
     * if the current profile holds logging id L and the refreshed entry has none, the entry
     * receives L and becomes current. When no entry matches, the current profile counts as
     * deleted.
     */
    public final void updateProfiles(List<UserProfile> list, boolean z) {
        if (list == null) {
            return;
        }
        this.profiles = list;
        this.profileIdState.values();
        Iterator<UserProfile> it = list.iterator();
        boolean currentProfileDeleted = true;
        while (it.hasNext()) {
            UserProfile next = it.next();
            // The entry whose guid matches the current profile id becomes the new current profile.
            // Gamer fields are carried over only from a non-null current profile.
            if (next.getProfileGuid() != null && next.getProfileGuid().equals(this.profileIdState.values())) {
                // Keep the gamer identity of the current profile where the refreshed one lacks it
                String gamerProfileId = this.currentProfile != null ? this.currentProfile.getGamerProfileId() : null;
                String loggingId = this.currentProfile != null ? this.currentProfile.getLoggingId() : null;
                String gamerAccessToken = this.currentProfile != null ? this.currentProfile.getGamerAccessToken() : null;
                if (next.getLoggingId() != null) {
                    next.getLoggingId();
                } else {
                    next.setLoggingId(loggingId);
                }
                if (next.getGamerProfileId() != null) {
                    next.getGamerProfileId();
                } else {
                    next.setGamerProfileId(gamerProfileId);
                }
                if (next.getGamerAccessToken() != null) {
                    next.getGamerAccessToken();
                } else {
                    next.setGamerAccessToken(gamerAccessToken);
                }
                this.currentProfile = next;
                currentProfileDeleted = false;
                break;
            }
        }
        // The user's guid is passed to profileIdState.values, and the id it then returns is
        // selected with the currentProfileDeleted tag. This reads user without a null check, so a
        // user must be set before this point. The profile gate is then shown with reason
        // currentProfileDeletedElsewhere.
        if (currentProfileDeleted) {
            this.user.getUserGuid();
            this.profileIdState.values(this.user.getUserGuid());
            this.profileIdState.values();
            selectProfile(this.profileIdState.values(), getLogTag.currentProfileDeleted);
            this.platformContext.getSdkUi().showProfileGate(ProfileGateReason.currentProfileDeletedElsewhere);
        }
        logE.values(this.context, this.profiles);
        // When z is true, the pin-lock gate check runs after the list has been persisted.
        if (z) {
            checkProfileGate(false);
        }
    }

    final User getUser() {
        return this.user;
    }

    /**
     * A null list, or no entry whose guid equals str, leaves currentProfile null. Entries are
     * compared as getProfileGuid().equals(str), so each must have a non-null guid. The login tag
     * selects without marking a switch or starting a logging session.
     */
    public final void selectProfile(String str, getLogTag getlogtag) {
        if (this.profiles == null) {
            this.currentProfile = null;
            return;
        }
        Iterator<UserProfile> it = this.profiles.iterator();
        while (true) {
            if (it.hasNext()) {
                UserProfile next = it.next();
                if (next.getProfileGuid().equals(str)) {
                    this.currentProfile = next;
                    if (getlogtag != getLogTag.login) {
                        this.profileSwitched = true;
                        Logger.INSTANCE.startSession(new ProfileGuid(str));
                    } else {
                        Boolean.valueOf(this.profileSwitched);
                    }
                    // The selected profile's primary language is passed on for both the login and
                    // switch paths.
                    com.netflix.mediaclient.b.ErrorUtils.getLogD(this.context).valueOf(this.currentProfile.getPrimaryLanguage());
                    if (getlogtag == getLogTag.restoreProfile) {
                        this.currentProfile.isProfilePinLocked();
                        return;
                    }
                    return;
                }
            } else {
                this.currentProfile = null;
                return;
            }
        }
    }

    /**
     * Unlike updateProfiles, this does not re-resolve or clear the current profile, so
     * currentProfile may refer to an entry no longer in the list.
     */
    final void setProfiles(List<UserProfile> list) {
        if (list == null) {
            return;
        }
        this.profiles = list;
        this.profileIdState.values();
        logE.values(this.context, this.profiles);
    }
}

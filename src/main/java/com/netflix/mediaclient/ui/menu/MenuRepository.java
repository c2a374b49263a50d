/*
 * Synchronous getters for the game app and user versions sit beside callback-based calls for the
 * ESN, the profile list with the current profile, logout, profile refresh and a profile switch by
 * guid and pin. Callbacks are Kotlin function types, so a Java lambda passed to them must return
 * Unit.INSTANCE.
 */
package com.netflix.mediaclient.ui.menu;

import android.content.Context;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The settings menu's data. Answers come through the callbacks, possibly later.
 */
public interface MenuRepository {
    void clear();

    void getEsn(Function1<String, Unit> onResponse);

    String getGameAppVersion(Context context);

    String getNgpUserVersion();

    void getProfilesList(Function3<Status, List<UserProfile>, UserProfile, Unit> onResponse);

    void logout(Function2<Status, String, Unit> onResponse);

    void refreshProfiles(Function1<Status, Unit> onResponse);

    void selectProfile(String profileGuid, String pin, Function2<Status, UserProfile, Unit> onResponse);
}

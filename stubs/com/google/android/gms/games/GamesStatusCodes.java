/* Stand-in for the Play Games status codes (play-services-games is not served): the ones used here. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
    public static final int STATUS_ACHIEVEMENT_UNLOCKED = 3003;

    private GamesStatusCodes() {}
}

/* Stand-in for a Play Games achievement (play-services-games is not served): its id, name and state. */
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String id;
    private final String name;
    private final int state;

    Achievement(String id, String name, int state) {
        this.id = id;
        this.name = name;
        this.state = state;
    }

    public String getAchievementId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}

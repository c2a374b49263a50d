/*
 * Stand-in for the Play Games achievements API (play-services-games is not served): the
 * achievements the game defines and those unlocked. Each call needs a signed-in client; results
 * come as pending results, delivered on the main thread.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Achievements {
    private final Map<String, String> defined = new LinkedHashMap<>();
    /** The ids of the unlocked achievements. */
    public final Set<String> unlocked = new LinkedHashSet<>();

    public interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }

    public interface UpdateAchievementResult extends Result {
    }

    /** Start-up state: an achievement the game defines, by id and name. */
    public void define(String id, String name) {
        defined.put(id, name);
    }

    /** The intent of the achievements screen. */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        Games.connected(client);
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        Games.connected(client);
        List<Achievement> list = new ArrayList<>();
        for (Map.Entry<String, String> a : defined.entrySet()) {
            list.add(new Achievement(a.getKey(), a.getValue(),
                    unlocked.contains(a.getKey()) ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED));
        }
        AchievementBuffer buffer = new AchievementBuffer(list);
        Status status = new Status(GamesStatusCodes.STATUS_OK);
        return PendingResults.immediatePendingResult(new LoadAchievementsResult() {
            public Status getStatus() { return status; }
            public AchievementBuffer getAchievements() { return buffer; }
        });
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        Games.connected(client);
        int code = GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN;
        if (defined.containsKey(id)) {
            unlocked.add(id);
            code = GamesStatusCodes.STATUS_OK;
        }
        Status status = new Status(code);
        return PendingResults.immediatePendingResult(new UpdateAchievementResult() {
            public Status getStatus() { return status; }
        });
    }
}

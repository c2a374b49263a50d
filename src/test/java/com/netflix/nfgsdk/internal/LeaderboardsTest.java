/*
 * Drives the leaderboard API against scores placed on the server. score switches the signed-in
 * device to another profile over GraphQL and submits a high_score stat as that profile, so three
 * profiles end up with 300, 100 and 200. The test reads the board's info, fetches the top two
 * entries, follows the end cursor for the rest and asks for the entries around the current player.
 * It also checks that an unknown board name gets its own status and that a completion event was
 * logged. await wraps the callback wait and asserts OK.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.common.FetchDirection;
import com.netflix.android.api.leaderboard.LeaderboardEntry;
import com.netflix.android.api.leaderboard.LeaderboardPage;
import com.netflix.android.api.leaderboard.LeaderboardStatus;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Leaderboards through the public API: info, top entries, entries around the player, the next page. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest {
    @After
    public void stop() {
        Games.stop();
    }

    /** A score another profile of the account submitted, on the server. */
    private static void score(String profileGuid, String pin, long value) throws Exception {
        // Switching first makes the stat that follows belong to that profile. PROFILE-BEN is
        // switched with a PIN and the others with an empty one, and each submission uses its
        // profile guid as the idempotent key.
        Games.graphQl("mutation { ngpProfileSwitch(targetProfileGuid: \"" + profileGuid + "\", profileAccessPin: \"" + pin + "\") { __typename } }");
        Games.graphQl("mutation { ngpStat_submitStatValues(data: [{statDefinitionName: \"high_score\", statValue: " + value
                + ", idempotentKey: \"" + profileGuid + "\"}]) { __typename } }");
    }

    /**
     * Flattens each entry to rank:playerId=score, for example 1:PLAYER-BEN=300, so a whole page
     * can be compared as one list.
     */
    private static List<String> entries(LeaderboardPage page) {
        List<String> entries = new ArrayList<>();
        for (LeaderboardEntry entry : page.getLeaderboardEntries()) {
            entries.add(entry.getRank() + ":" + entry.getPlayerIdentity().getPlayerId() + "=" + entry.getScore());
        }
        return entries;
    }

    private static Leaderboards.LeaderboardEntriesResult await(AtomicReference<Leaderboards.LeaderboardEntriesResult> result) {
        Games.waitFor(() -> result.get() != null);
        assertEquals(LeaderboardStatus.OK, result.get().status);
        return result.get();
    }

    @Test
    public void readsInfoTopEntriesEntriesAroundThePlayerAndTheNextPage() throws Exception {
        Games game = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        score("PROFILE-BEN", "1234", 300);
        score("PROFILE-KIDS", "", 100);
        // The scores are submitted out of rank order, so the listings below show sorting by score:
        // BEN 300, AVA 200, KIDS 100.
        score("PROFILE-AVA", "", 200);
        Leaderboards leaderboards = game.components.getLeaderboards();

        AtomicReference<Leaderboards.LeaderboardInfoResult> info = new AtomicReference<>();
        leaderboards.getLeaderboardInfo("high_scores", info::set);
        Games.waitFor(() -> info.get() != null);
        assertEquals(LeaderboardStatus.OK, info.get().status);
        // The count covers all three submitted scores, not just one page.
        assertEquals(3, info.get().info.getCount());

        AtomicReference<Leaderboards.LeaderboardEntriesResult> top = new AtomicReference<>();
        leaderboards.getTopEntries("high_scores", 2, top::set);
        LeaderboardPage page = await(top).page;
        assertEquals(List.of("1:PLAYER-BEN=300", "2:PLAYER-AVA=200"), entries(page));
        // The page shows two of the three entries, so it reports more after its end. Its end
        // cursor then fetches the third entry, rank 3 with 100, and that page reports nothing
        // more.
        assertTrue(page.hasMoreAfterEnd());

        AtomicReference<Leaderboards.LeaderboardEntriesResult> next = new AtomicReference<>();
        leaderboards.getMoreEntries("high_scores", page.getEndCursor(), 2, FetchDirection.AFTER, next::set);
        LeaderboardPage nextPage = await(next).page;
        assertEquals(List.of("3:PLAYER-KIDS=100"), entries(nextPage));
        assertFalse(nextPage.hasMoreAfterEnd());

        AtomicReference<Leaderboards.LeaderboardEntriesResult> around = new AtomicReference<>();
        // Asked with 1, the answer holds just the current player's own entry at rank 2.
        leaderboards.getEntriesAroundCurrentPlayer("high_scores", 1, around::set);
        assertEquals(List.of("2:PLAYER-AVA=200"), entries(await(around).page));

        AtomicReference<Leaderboards.LeaderboardInfoResult> unknown = new AtomicReference<>();
        leaderboards.getLeaderboardInfo("no_such_board", unknown::set);
        Games.waitFor(() -> unknown.get() != null);
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD, unknown.get().status);
        // Any LeaderboardEventCompleted logged during the test satisfies this, whichever call
        // produced it.
        assertTrue(Logger.INSTANCE.getEvents().stream().anyMatch(e -> e instanceof LeaderboardEventCompleted));
    }
}

/*
 * Signs a profile in and checks the player identity API. The current player's id and handle come
 * back directly. A batch lookup of three ids returns an overall OK with a separate status for each
 * id: OK with the handle for PLAYER-CHLOE, UNAVAILABLE for PLAYER-BEN and NOT_FOUND for an id the
 * server does not know.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;

import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.player.PlayerIdentityStatus;
import com.netflix.android.api.player.RequestStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Player identity through the public API: the current player, and players looked up by id. */
@RunWith(RobolectricTestRunner.class)
public class PlayerIdentityTest {
    @After
    public void stop() {
        Games.stop();
    }

    @Test
    public void givesTheCurrentPlayerAndLooksUpPlayers() throws Exception {
        NetflixPlayerIdentity identity = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA")
                .components.getNetflixPlayerIdentity();
        assertEquals("PLAYER-AVA", identity.getCurrentPlayer().getPlayerId());
        assertEquals("AvaPlays", identity.getCurrentPlayer().getHandle());

        AtomicReference<NetflixPlayerIdentity.GetPlayerIdentitiesResult> found = new AtomicReference<>();
        // The ids are wrapped in an ArrayList, so the API gets a mutable list rather than the
        // immutable one from List.of.
        identity.getPlayerIdentities(new ArrayList<>(List.of("PLAYER-CHLOE", "PLAYER-BEN", "PLAYER-NOBODY")), found::set);
        Games.waitFor(() -> found.get() != null);
        // The request as a whole is OK even though two of the three ids fail on their own.
        assertEquals(RequestStatus.OK, found.get().status);
        NetflixPlayerIdentity.PlayerIdentityResult chloe = found.get().identities.get("PLAYER-CHLOE");
        assertEquals(PlayerIdentityStatus.OK, chloe.status);
        assertEquals("Chloe_C", chloe.playerIdentity.getHandle());
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, found.get().identities.get("PLAYER-BEN").status);
        assertEquals(PlayerIdentityStatus.NOT_FOUND, found.get().identities.get("PLAYER-NOBODY").status);
    }
}

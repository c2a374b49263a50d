/*
 * Sends GraphQL operations straight through the signed-in user agent's executor. These cover stat
 * batches from two profiles, a backward leaderboard page, the player's own entry, the SDK config,
 * an over-limit identity request and a query after the server stops. Setup clears preferences,
 * starts the backend, waits for the platform's user agent, logs in and selects a profile. Each
 * wait idles the main looper every 10 ms for up to 30 seconds.
 */
package com.netflix.nfgsdk.internal.graphql

import android.os.Looper
import backend.Backend
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.google.gson.Gson
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.AuthFailureError
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStat_SubmitStatValueInput
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection
import com.netflix.nfgsdk.internal.playeridentity.network.NetworkError as PlayerIdentitiesRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Operations no public-API test sends, through the executor (NetflixApolloExecutor → NetworkHttpEngine →
 * NetflixApolloMslVolleyRequest → the network agent's MSL queue), answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GraphQLOperationsTest {
    private lateinit var userAgent: UserAgent
    private lateinit var executor: ApolloExecutor

    @Before
    fun signIn() {
        // Emptying the preferences file keeps state stored by an earlier test out of this sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("nfxpref", 0).edit().clear().commit()
        Backend.start()
        // The platform callback may report either a Status or the UserAgent, and both land in one
        // reference. If a Status or nothing arrives first, the cast to UserAgent below throws.
        val started = AtomicReference<Any>()
        val platform = NetflixPlatformProvider.createNetflixPlatform(GameAppContext(RuntimeEnvironment.getApplication(), Gson()))
        platform.setCallback(object : PlatformCallback {
            override fun onStatusChanged(status: Status) = started.set(status)
            override fun onUserAgentReady(userAgent: UserAgent) = started.set(userAgent)
        })
        platform.initialize()
        userAgent = await(started) as UserAgent
        val login = AtomicReference<Status>()
        // Login must complete before a profile is selected, and the executor is taken from the
        // user agent only after both.
        userAgent.loginUser(LoginParams("ava@example.com", "ava-pass-1", null, null, false, 100, "token", null, AuthFailureError.SIZE_320),
            object : UserAgentCallback() {
                override fun onLoginComplete(status: Status, profileId: String?, name: String?) = login.set(status)
            })
        assertTrue(await(login).JSONException())
        select("PROFILE-AVA", null)
        executor = userAgent.graphQlRepository
    }

    @After
    fun stop() {
        Backend.stop()
    }

    /**
     * On timeout this returns the null the reference still holds, so the caller's use of the
     * result fails there.
     */
    private fun <T> await(result: AtomicReference<T>): T {
        val end = System.currentTimeMillis() + 30000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }

    /**
     * Switches profile, with an optional PIN, and asserts the change completed.
     */
    private fun select(profile: String, pin: String?) {
        val selected = AtomicReference<Status>()
        userAgent.selectProfile(profile, pin, object : UserAgentCallback() {
            override fun onProfileChangeComplete(status: Status, profileId: String?, name: String?) = selected.set(status)
        })
        assertTrue(await(selected).JSONException())
    }

    /** Runs a call off the main thread (the queue delivers on the main looper, which this thread idles). */
    private fun <T> call(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 30000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The job is finished or timed out by now; await returns the block's result or rethrows
        // its exception.
        return runBlocking { job.await() }
    }

    /**
     * Maps each edge of a leaderboard page to its player's public id; a null page throws
     * NullPointerException.
     */
    private fun players(entries: EntryConnection?) = entries!!.edges.map { it.node.leaderboardEntry.player.publicUser.id }

    @Test
    fun leaderboardsPageBackwardAndGiveThePlayersOwnEntry() {
        // Both profiles submit to high_score: 50 from the first, then 70 from the second after
        // switching with its PIN, each with its own key.
        call { executor.mutate(SubmitStatsBatchMutation(listOf(NGPStat_SubmitStatValueInput("high_score", 50L, "k1")))) }
        select("PROFILE-BEN", "1234")
        call { executor.mutate(SubmitStatsBatchMutation(listOf(NGPStat_SubmitStatValueInput("high_score", 70L, "k2")))) }

        // With these arguments the backward page holds only the second profile's player. The
        // current player, now the second profile, ranks 1 with 70 above the first profile's 50.
        val before = call { executor.query(LeaderboardMoreEntriesBackwardQuery("high_scores", 1, "2")) }
        assertEquals(listOf("PLAYER-BEN"), players(before.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.moreEntries!!.leaderboardEntries))
        val mine = call { executor.query(LeaderboardCurrentPlayerEntryQuery("high_scores")) }.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.currentPlayerEntry!!
        assertEquals(1, mine.leaderboardEntry!!.rank)
    }

    @Test
    fun sdkConfigIsReadAndAnErrorAnswerOrAFailedRequestFailsTheCall() {
        assertEquals(false, call { executor.query(NgpSdkConfigQuery()) }.data!!.ngpSdkConfig.isFilipinoSupportDisabled)
        // A GraphQL error in the answer reaches the caller as a failure status.
        val tooMany = call { PlayerIdentitiesRequest(userAgent, (0..100).map { "P$it" }).getPlayerIdentities() }
        assertEquals(RequestStatus.ERROR_LIMIT_EXCEEDED, tooMany.status)
        Backend.stop()
        // With the server stopped the query throws. runCatching inside the block turns the
        // exception into the returned value, and the assertion message prints whatever came back
        // instead.
        val failure = call { runCatching { executor.query(NgpSdkConfigQuery()) }.exceptionOrNull() }
        assertTrue(failure.toString(), failure is ApolloNetworkException)
    }
}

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
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardPlayerCentricEntriesQuery
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery
import com.netflix.nfgsdk.internal.graphql.data.NetworkError as LeaderboardMoreEntriesForwardQuery
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSlotsQuery
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery
import com.netflix.nfgsdk.internal.graphql.data.ServerError as DeleteSlotMutation
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError as ReadSlotQuery
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery
import com.netflix.nfgsdk.internal.graphql.data.UpiSetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStat_SubmitStatValueInput
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection
import com.netflix.nfgsdk.internal.graphql.data.logI as SubmitStatsMutation
import com.netflix.nfgsdk.internal.graphql.data.logV as SaveSlotMutation
import com.netflix.nfgsdk.internal.playeridentity.network.NetworkError as PlayerIdentitiesRequest
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.CRC32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each operation the program sends through the executor (NetflixApolloExecutor → NetworkHttpEngine →
 * NetflixApolloMslVolleyRequest → the network agent's MSL queue), answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GraphQLOperationsTest {
    private lateinit var userAgent: UserAgent
    private lateinit var executor: ApolloExecutor

    @Before
    fun signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("nfxpref", 0).edit().clear().commit()
        Backend.start()
        val started = AtomicReference<Any>()
        val platform = NetflixPlatformProvider.createNetflixPlatform(GameAppContext(RuntimeEnvironment.getApplication(), Gson()))
        platform.setCallback(object : PlatformCallback {
            override fun onStatusChanged(status: Status) = started.set(status)
            override fun onUserAgentReady(userAgent: UserAgent) = started.set(userAgent)
        })
        platform.initialize()
        userAgent = await(started) as UserAgent
        val login = AtomicReference<Status>()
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

    private fun <T> await(result: AtomicReference<T>): T {
        val end = System.currentTimeMillis() + 30000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }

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
        return runBlocking { job.await() }
    }

    private fun players(entries: EntryConnection?) = entries!!.edges.map { it.node.leaderboardEntry.player.publicUser.id }

    @Test
    fun cloudSaveSlotsAreSavedReadListedAndDeleted() {
        val crc = CRC32().apply { update("QUJD".toByteArray()) }.value.toString()
        val saved = call { executor.mutate(SaveSlotMutation("slot1", null, "QUJD", crc)) }.data!!.ngpProgress_saveSlot!!
        val snapshotId = saved.onNGPProgress_SaveSlotSuccess!!.slot.currentSnapshot.snapshot.id

        val read = call { executor.query(ReadSlotQuery("slot1")) }.data!!.ngpProgressSlot!!.onNGPProgressSlot!!
        assertEquals(snapshotId, read.currentSnapshot.snapshot.id)
        assertEquals("QUJD", read.currentSnapshot.snapshot.directDownload!!.base64Data)
        assertEquals(listOf("slot1"), call { executor.query(NgpProgressSlotsQuery()) }.data!!.slots.map { it.slotClientId })

        val conflict = call { executor.mutate(SaveSlotMutation("slot1", "stale", "REVG", null)) }.data!!.ngpProgress_saveSlot!!
        assertEquals("NGPProgress_SlotConflictError", conflict.__typename)
        assertEquals(snapshotId, conflict.onNGPProgress_SlotConflictError!!.currentSnapshot!!.snapshot.id)

        val deleted = call { executor.mutate(DeleteSlotMutation("slot1", snapshotId)) }.data!!.ngpProgress_deleteSlot!!
        assertEquals(snapshotId, deleted.onNGPProgress_DeleteSlotSuccess!!.lastSnapshotId)
        val gone = call { executor.query(ReadSlotQuery("slot1")) }.data!!.ngpProgressSlot!!
        assertEquals("NGPProgress_SlotNotFoundError", gone.__typename)
        assertNull(gone.onNGPProgressSlot)
    }

    @Test
    fun statsAreSubmittedAndAggregatedAndLeaderboardsPageThroughThem() {
        val submitted = call {
            executor.mutate(SubmitStatsMutation(listOf(NGPStat_SubmitStatValueInput("high_score", 50L, "k1"), NGPStat_SubmitStatValueInput("old_score", 1L, "k2"))))
        }.data!!.ngpStat_submitStatValues.map { it!!.statOutcome }
        assertEquals(50L, (submitted[0].onNGPStat_SubmitStatValueSuccess!!.aggregatedStatValue as Number).toLong())
        assertEquals("NGPStat_ArchivedStatDefinitionError", submitted[1].__typename)
        val aggregated = call { executor.query(GetAggregatedStatValueQuery("high_score")) }.data!!.ngpStat_aggregatedStatValue!!
        assertEquals(50L, (aggregated.aggregatedStatOutcome.onNGPStat_StatValueSuccess!!.aggregatedStatValue as Number).toLong())
        assertEquals("NGPStat_UnknownStatDefinitionError", call { executor.query(GetAggregatedStatValueQuery("nope")) }.data!!.ngpStat_aggregatedStatValue!!.__typename)

        select("PROFILE-BEN", "1234")
        call { executor.mutate(SubmitStatsMutation(listOf(NGPStat_SubmitStatValueInput("high_score", 70L, "k3")))) }

        assertEquals(2, call { executor.query(LeaderboardInfoQuery("high_scores")) }.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.totalPlayerEntries)
        assertEquals("NGPLeaderboard_NotFoundError", call { executor.query(LeaderboardInfoQuery("nope")) }.data!!.ngpLeaderboard!!.__typename)
        val top = call { executor.query(LeaderboardTopEntriesQuery("high_scores", 1)) }.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.topEntries!!.leaderboardEntries
        assertEquals(listOf("PLAYER-BEN"), players(top))
        assertTrue(top.pageInfo.pageInfo.hasNextPage)
        val next = call { executor.query(LeaderboardMoreEntriesForwardQuery("high_scores", 1, top.pageInfo.pageInfo.endCursor)) }
        assertEquals(listOf("PLAYER-AVA"), players(next.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.moreEntries!!.leaderboardEntries))
        val before = call { executor.query(LeaderboardMoreEntriesBackwardQuery("high_scores", 1, "2")) }
        assertEquals(listOf("PLAYER-BEN"), players(before.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.moreEntries!!.leaderboardEntries))
        val around = call { executor.query(LeaderboardPlayerCentricEntriesQuery("high_scores", 2)) }
        assertEquals(listOf("PLAYER-BEN", "PLAYER-AVA"), players(around.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.playerCentricEntries!!.leaderboardEntries))
        val mine = call { executor.query(LeaderboardCurrentPlayerEntryQuery("high_scores")) }.data!!.ngpLeaderboard!!.onNGPLeaderboard!!.currentPlayerEntry!!
        assertEquals(1, mine.leaderboardEntry!!.rank)
    }

    @Test
    fun handlesAreCheckedAndSetAndPlayersLookedUp() {
        val taken = call { executor.query(UpiHandleAvailabilityQuery("Chloe_C")) }.data!!.upiHandleAvailability!!
        val alert = taken.onUPIHandleUnavailableError!!.alert!!.alertFields
        assertEquals("HANDLE_UNAVAILABLE", alert.errorCode)
        assertEquals("Chloe_C is already taken", alert.message!!.localizedStringFields.value)
        val invalid = call { executor.mutate(UpiSetHandleMutation("a")) }.data!!.upiSetHandle!!
        assertEquals("HANDLE_INVALID", invalid.onUPIHandleValidationError!!.alert!!.alertFields.errorCode)
        val set = call { executor.mutate(UpiSetHandleMutation("NewAva")) }.data!!.upiSetHandle!!
        assertEquals("NewAva", set.onUPISetHandleSuccess!!.handle!!.fullHandle)

        val users = call { executor.query(NgpPublicUsersQuery(listOf("PLAYER-AVA", "NOBODY"))) }.data!!.ngpPublicUsers!!
        assertEquals("NewAva", users[0].onNGPPublicUser!!.publicIdentity!!.handle!!.fullHandle)
        assertEquals("NOBODY", users[1].onNGPPublicUserNotFoundError!!.userId)
        // A GraphQL error in the answer reaches the caller as a failure status.
        val tooMany = call { PlayerIdentitiesRequest(userAgent, (0..100).map { "P$it" }).getPlayerIdentities() }
        assertEquals(RequestStatus.ERROR_LIMIT_EXCEEDED, tooMany.status)
    }

    @Test
    fun sdkConfigIsReadAndAFailedRequestFailsTheCall() {
        assertEquals(false, call { executor.query(NgpSdkConfigQuery()) }.data!!.ngpSdkConfig.isFilipinoSupportDisabled)
        Backend.stop()
        val failure = call { runCatching { executor.query(NgpSdkConfigQuery()) }.exceptionOrNull() }
        assertTrue(failure.toString(), failure is ApolloNetworkException)
    }
}

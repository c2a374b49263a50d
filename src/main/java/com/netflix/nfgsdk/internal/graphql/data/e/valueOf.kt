/*
 * Holds the compiled selection for the ngpLeaderboard field, keyed by the leaderboardName
 * variable, and returns it from AuthFailureError(). A fragment on NGPLeaderboard picks the
 * leaderboard name and a moreEntries page. That page's fields come from the LeaderboardConnection
 * fragment under NGPLeaderboard_EntriesConnection. Each level is a separate list built from the
 * innermost outward, since every property uses the one declared before it.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardEntriesConnection
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardOutcome

object valueOf {
    private val connectionSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPLeaderboard_EntriesConnection", possibleTypes = listOf("NGPLeaderboard_EntriesConnection")).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.LeaderboardConnection.selections).build())

    /**
     * The after and first arguments of moreEntries are filled from operation variables of the same
     * names, and the field itself may be null.
     */
    private val entriesSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "name", type = Request.ResourceLocationType.type.notNull()).build(), CompiledField.Builder(name = "moreEntries", type = NgpLeaderboardEntriesConnection.ngpLeaderboardEntriesConnection).arguments(listOf(CompiledArgument(name = "after", value = CompiledVariable("after")), CompiledArgument(name = "first", value = CompiledVariable("first")))).selections(connectionSelections).build())

    private val leaderboardFragmentSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPLeaderboard", possibleTypes = listOf("NGPLeaderboard")).selections(entriesSelections).build())

    /**
     * Only this outermost list is exposed; the lists above it are private building blocks.
     */
    private val leaderboardSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "ngpLeaderboard", type = NgpLeaderboardOutcome.type).arguments(listOf(CompiledArgument(name = "leaderboardName", value = CompiledVariable("leaderboardName")))).selections(leaderboardFragmentSelections).build())

    @JvmStatic
    fun AuthFailureError(): List<CompiledSelection> = leaderboardSelections
}

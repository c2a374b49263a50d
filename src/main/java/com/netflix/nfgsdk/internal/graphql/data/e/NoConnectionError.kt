/*
 * Requests the leaderboard named by the leaderboardName variable, with its name and its
 * playerCentricEntries connection. The connection is capped by the maxEntries variable and read
 * through the LeaderboardConnection fragment. Two variables feed it: leaderboardName at the root
 * and maxEntries one level down. The lists are built innermost first, from the connection
 * selection through the leaderboard fields and the NGPLeaderboard fragment to the root field that
 * selections() returns.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardEntriesOutcome
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardOutcome

object NoConnectionError {
    /**
     * __typename lets the parser confirm the object is an NGPLeaderboard_EntriesConnection before
     * applying the LeaderboardConnection fields.
     */
    private val entriesConnectionSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "NGPLeaderboard_EntriesConnection", possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
        ).selections(
            com.netflix.nfgsdk.internal.graphql.data.fragment.a.LeaderboardConnection.selections
        ).build()
    )

    /**
     * playerCentricEntries is nullable and gets its limit from maxEntries. For example, a
     * maxEntries of 10 is passed through unchanged as the argument, since no bound is applied
     * here.
     */
    private val leaderboardFields = listOf(
        CompiledField.Builder("name", com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type.notNull())
            .build(),
        CompiledField.Builder("playerCentricEntries", NgpLeaderboardEntriesOutcome.ngpLeaderboardEntriesOutcome)
            .arguments(
                listOf(
                    CompiledArgument("maxEntries", CompiledVariable("maxEntries"))
                )
            )
            .selections(entriesConnectionSelections)
            .build()
    )

    private val leaderboardSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "NGPLeaderboard", possibleTypes = listOf("NGPLeaderboard")
        ).selections(
            leaderboardFields
        ).build()
    )

    /**
     * leaderboardName is bound at this outer level and chooses the leaderboard as a whole, while
     * maxEntries only shapes the nested connection.
     */
    private val ngpLeaderboardFields = listOf(
        CompiledField.Builder("ngpLeaderboard", NgpLeaderboardOutcome.type)
            .arguments(
                listOf(
                    CompiledArgument("leaderboardName", CompiledVariable("leaderboardName"))
                )
            )
            .selections(leaderboardSelections)
            .build()
    )

    /** Root selection set: the named leaderboard with entries around the current player. */
    fun selections(): List<CompiledSelection> {
        // The same prebuilt list is returned on each call.
        return ngpLeaderboardFields
    }
}

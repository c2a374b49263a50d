/*
 * Describes, as Apollo compiled selections, what a leaderboard response must contain: the
 * leaderboard named by the leaderboardName variable, its name, and the current player's entry,
 * read through the shared LeaderboardEntry fragment. Each private list is the selection set of one
 * nesting level. They are built innermost first, each read by the list declared after it, and
 * selections() hands the outermost one to the parser.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardEntryOutcome
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardOutcome

object AuthFailureError {
    /**
     * __typename is selected next to the fragment so the parser can check that the returned object
     * is an NGPLeaderboard_Entry before applying the fragment's fields.
     */
    private val entrySelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "NGPLeaderboard_Entry", possibleTypes = listOf("NGPLeaderboard_Entry")
        ).selections(
            com.netflix.nfgsdk.internal.graphql.data.fragment.a.LeaderboardEntry.selections
        ).build()
    )

    /**
     * currentPlayerEntry has no notNull, so unlike name it may come back as null.
     */
    private val playerEntryFields = listOf(
        CompiledField.Builder("name", com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type.notNull())
            .build(),
        CompiledField.Builder("currentPlayerEntry", NgpLeaderboardEntryOutcome.ngpLeaderboardEntryOutcome)
            .selections(entrySelections)
            .build()
    )

    private val leaderboardSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "NGPLeaderboard", possibleTypes = listOf("NGPLeaderboard")
        ).selections(
            playerEntryFields
        ).build()
    )

    /**
     * The argument takes its value from the operation variable leaderboardName, so an operation
     * using these selections needs a variable of exactly that name.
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

    /** Root selection set: the named leaderboard with the current player's entry. */
    fun selections(): List<CompiledSelection> {
        // The same prebuilt list instance is returned on each call.
        return ngpLeaderboardFields
    }
}

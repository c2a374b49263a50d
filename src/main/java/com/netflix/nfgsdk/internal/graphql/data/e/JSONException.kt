/*
 * Selects only the name and the total number of player entries of the leaderboard named by the
 * leaderboardName variable, with no per-entry data. The lists nest from inner to outer. Each one
 * is embedded in the next through a type-conditioned fragment, and selections() returns the
 * outermost list.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardOutcome

object JSONException {
    /**
     * totalPlayerEntries has no notNull, so unlike name it may be null in the response.
     */
    private val leaderboardFields = listOf(
        CompiledField.Builder("name", com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type.notNull())
            .build(),
        CompiledField.Builder("totalPlayerEntries", com.netflix.nfgsdk.internal.graphql.data.a.VolleyError.type)
            .build()
    )

    /**
     * These fields apply only when __typename reads NGPLeaderboard. For any other returned type
     * the fragment is skipped.
     */
    private val leaderboardSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "NGPLeaderboard", possibleTypes = listOf("NGPLeaderboard")
        ).selections(
            leaderboardFields
        ).build()
    )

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

    /** Root selection set: the named leaderboard with its total entry count. */
    fun selections(): List<CompiledSelection> {
        // The same prebuilt list is returned on each call.
        return ngpLeaderboardFields
    }
}

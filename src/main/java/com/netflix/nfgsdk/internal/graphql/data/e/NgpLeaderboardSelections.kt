/*
 * Assembles, from the leaves up, the compiled Apollo selection tree for the ngpLeaderboard field
 * and returns its root through selections(). The root field binds its leaderboardName argument to
 * a variable and selects __typename plus a fragment on NGPLeaderboard. That fragment selects name
 * and moreEntries, whose before and last arguments are also variables. moreEntries selects
 * __typename plus a fragment on NGPLeaderboard_EntriesConnection that reuses
 * LeaderboardConnection.selections. Object initialization runs the property initializers top to
 * bottom, so each list must stay declared below the lists it embeds.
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
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardOutcome

// Compiled selection set of the ngpLeaderboard field and its entries.
object NgpLeaderboardSelections {
    /**
     * Innermost level: the fragment takes its field list from LeaderboardConnection.selections
     * instead of repeating it, so any change to that shared list also changes what this query
     * requests.
     */
    private val entriesConnectionSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "__typename",
                    type = StringScalar.stringScalar.notNull()
            )
                    .build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard_EntriesConnection",
                    possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
            )
                    .selections(
                        selections = com.netflix.nfgsdk.internal.graphql.data.fragment.a.LeaderboardConnection.selections
                    )
                    .build()
            )

    /**
     * name is marked non-null with notNull(), while moreEntries keeps its nullable type; which
     * entries it returns depends on the before and last values supplied when the operation runs.
     */
    private val entriesSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "name",
                    type = Request.ResourceLocationType.type.notNull()
            )
                    .build(),
            CompiledField.Builder(
                    name = "moreEntries",
                    type = NgpLeaderboardEntriesConnection.ngpLeaderboardEntriesConnection
            )
                    .arguments(listOf(
                    CompiledArgument(
                            name = "before",
                            value = CompiledVariable("before")
                    ),
                    CompiledArgument(
                            name = "last",
                            value = CompiledVariable("last")
                    )
                    )
                    )
                    .selections(entriesConnectionSelections)
                    .build()
            )

    /**
     * NGPLeaderboard is both the type condition and the only possible type, so name and
     * moreEntries are read only when the returned __typename equals it.
     */
    private val leaderboardSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "__typename",
                    type = StringScalar.stringScalar.notNull()
            )
                    .build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard",
                    possibleTypes = listOf("NGPLeaderboard")
            )
                    .selections(entriesSelections)
                    .build()
            )

    private val ngpLeaderboardSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "ngpLeaderboard",
                    type = NgpLeaderboardOutcome.type
            )
                    .arguments(listOf(
                    CompiledArgument(
                            name = "leaderboardName",
                            value = CompiledVariable("leaderboardName")
                    )
                    )
                    )
                    .selections(leaderboardSelections)
                    .build()
            )

    @JvmStatic
    fun selections(): List<CompiledSelection> = ngpLeaderboardSelections
}

/*
 * Describes, as Apollo compiled selections, what a leaderboard entry fragment reads: position,
 * rank and statValue as non-null fields, plus a non-null player object. For the player, __typename
 * is selected, and only when it is NGPPlayer are the fields of PublicIdentity.selections read, so
 * identity data comes from that shared fragment.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.netflix.nfgsdk.internal.graphql.data.a.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.a.addContext
import com.netflix.nfgsdk.internal.graphql.data.a.LongScalar
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object LeaderboardEntry {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections
}

/**
 * Declared above __selections because file-level vals are initialized in textual order, and
 * __selections embeds this list while it is being built.
 */
private val playerSelections = listOf(CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
    ).build(), CompiledFragment.Builder(
        typeCondition = "NGPPlayer",
        possibleTypes = listOf("NGPPlayer")
    ).selections(
    PublicIdentity.selections

    ).build()
)

private val __selections = listOf(
    CompiledField.Builder(
        name = "position",
        type = CompiledNotNullType(VolleyError.type)
    ).build(),
    CompiledField.Builder(
        name = "rank",
        type = CompiledNotNullType(VolleyError.type)
    ).build(),
    CompiledField.Builder(
        name = "statValue",
        type = CompiledNotNullType(LongScalar.longScalar)
    ).build(),
    CompiledField.Builder(
        name = "player",
        type = CompiledNotNullType(addContext.type)
    ).selections(
        playerSelections

    ).build()
)

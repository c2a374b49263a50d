package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.netflix.nfgsdk.internal.graphql.data.a.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.a.addContext
import com.netflix.nfgsdk.internal.graphql.data.a.logI
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

object LeaderboardEntry {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections
}

private val playerSelections = listOf(CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(logVx.NetworkError.JSONException())
    ).build(), CompiledFragment.Builder(
        typeCondition = "NGPPlayer",
        possibleTypes = listOf("NGPPlayer")
    ).selections(
    NoConnectionError.valueOf()

    ).build()
)

private val __selections = listOf(
    CompiledField.Builder(
        name = "position",
        type = CompiledNotNullType(VolleyError.NetworkError.values())
    ).build(),
    CompiledField.Builder(
        name = "rank",
        type = CompiledNotNullType(VolleyError.NetworkError.values())
    ).build(),
    CompiledField.Builder(
        name = "statValue",
        type = CompiledNotNullType(logI.valueOf.JSONException())
    ).build(),
    CompiledField.Builder(
        name = "player",
        type = CompiledNotNullType(addContext.values.JSONException())
    ).selections(
        playerSelections

    ).build()
)

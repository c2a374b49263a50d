package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.graphql.data.a.logE
import com.netflix.nfgsdk.internal.graphql.data.a.start

object valueOf {
    private val connectionSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException().notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPLeaderboard_EntriesConnection", possibleTypes = listOf("NGPLeaderboard_EntriesConnection")).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.NetworkError.AuthFailureError()).build())

    private val entriesSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "name", type = `Request$ResourceLocationType`.values.values().notNull()).build(), CompiledField.Builder(name = "moreEntries", type = logE.AuthFailureError.valueOf()).arguments(listOf(CompiledArgument(name = "after", value = CompiledVariable("after")), CompiledArgument(name = "first", value = CompiledVariable("first")))).selections(connectionSelections).build())

    private val leaderboardFragmentSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException().notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPLeaderboard", possibleTypes = listOf("NGPLeaderboard")).selections(entriesSelections).build())

    private val leaderboardSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "ngpLeaderboard", type = start.valueOf.NetworkError()).arguments(listOf(CompiledArgument(name = "leaderboardName", value = CompiledVariable("leaderboardName")))).selections(leaderboardFragmentSelections).build())

    @JvmStatic
    fun AuthFailureError(): List<CompiledSelection> = leaderboardSelections
}

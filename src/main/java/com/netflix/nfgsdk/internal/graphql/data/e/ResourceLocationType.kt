/*
 * Builds the Apollo compiled selection set for the ngpLeaderboard root field, looked up by the
 * leaderboardName variable. When the outcome is an NGPLeaderboard, it selects the leaderboard name
 * and its topEntries connection, which the maxEntries variable limits through the first argument.
 * The entry fields come from the shared LeaderboardConnection fragment selections. The lists are
 * declared innermost first, because each one references a list above it and object properties
 * initialize in declaration order. selections() hands back the finished root list.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardEntriesConnection
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardOutcome

object ResourceLocationType {

  /**
   * Requesting __typename lets the parser check the connection's concrete type before it applies
   * the fragment's fields.
   */
  private val entriesConnectionSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledFragment.Builder(
      typeCondition = "NGPLeaderboard_EntriesConnection",
      possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
  ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.LeaderboardConnection.selections).build())

  /**
   * topEntries receives the caller's maxEntries value as its first argument. The query therefore
   * needs both leaderboardName and maxEntries bound.
   */
  private val leaderboardEntrySelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
  ).build(), CompiledField.Builder(
      name = "topEntries", type = NgpLeaderboardEntriesConnection.ngpLeaderboardEntriesConnection
  ).arguments(
      listOf(
          CompiledArgument(
              name = "first", value = CompiledVariable("maxEntries")
          )
      )
  ).selections(entriesConnectionSelections).build())

  private val leaderboardSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledFragment.Builder(
      typeCondition = "NGPLeaderboard", possibleTypes = listOf("NGPLeaderboard")
  ).selections(leaderboardEntrySelections).build())

  /**
   * let wraps the single root field in the one-element list that selections() returns.
   */
  private val ngpLeaderboardSelections: List<CompiledSelection> = CompiledField.Builder(
      name = "ngpLeaderboard", type = NgpLeaderboardOutcome.type
  ).arguments(
      listOf(
          CompiledArgument(
              name = "leaderboardName", value = CompiledVariable("leaderboardName")
          )
      )
  ).selections(leaderboardSelections).build().let { field ->
    listOf(field)
  }

  /**
   * Root field selections of the operation.
   */
  @JvmStatic
  fun selections(): List<CompiledSelection> {
    return ngpLeaderboardSelections
  }
}

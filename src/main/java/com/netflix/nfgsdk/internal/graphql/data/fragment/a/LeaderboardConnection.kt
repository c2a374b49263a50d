package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.a.`Platform$LocalLogger`
import com.netflix.nfgsdk.internal.graphql.data.a.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

/**
 * Connection shape: pageInfo for paging plus edges, each of which wraps one node.
 */
object LeaderboardConnection {
  /**
   * __typename comes before each inline fragment so the PageInfo and NGPLeaderboard_Entry
   * fragments can be matched on the concrete type.
   */
  private val pageInfoSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = logVx.NetworkError.JSONException().notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "PageInfo",
        possibleTypes = listOf("PageInfo"),
      ).selections(
        selections = ServerError.valueOf()
      ).build()
    )

  private val entrySelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = logVx.NetworkError.JSONException().notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPLeaderboard_Entry",
        possibleTypes = listOf("NGPLeaderboard_Entry"),
      ).selections(
        selections = valueOf.valueOf()
      ).build()
    )

  /**
   * Entries are reached through edges[].node, and node is required on every edge.
   */
  private val nodeSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "node",
        type = canSendEvent.valueOf.valueOf().notNull(),
      ).selections(
        selections = entrySelections
      ).build()
    )

  /**
   * Both pageInfo and edges are required. edges is a non-null list of non-null edges and may be
   * empty.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "pageInfo",
        type = `Platform$LocalLogger`.values.valueOf().notNull(),
      ).selections(
        selections = pageInfoSelections
      ).build(),
      CompiledField.Builder(
        name = "edges",
        type = ExtLogger.valueOf.valueOf().notNull().list().notNull(),
      ).selections(
        selections = nodeSelections
      ).build()
    )
}

/*
 * Builds the compiled selections for a paged leaderboard connection: a required pageInfo object
 * and a required list of required edges, each edge holding a required node. pageInfo and node each
 * request __typename plus an inline fragment that reuses the PageInfo and LeaderboardEntry
 * selection lists, so editing those lists changes this query's shape too. The private lists are
 * declared bottom-up, entry before node before the top level, because each is read while the later
 * ones initialise.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.a.Platform
import com.netflix.nfgsdk.internal.graphql.data.a.NGPLeaderboardEntry
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object LeaderboardConnection {
  private val pageInfoSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "PageInfo",
        possibleTypes = listOf("PageInfo"),
      ).selections(
        selections = PageInfo.selections
      ).build()
    )

  /**
   * Node content is delegated entirely to LeaderboardEntry.selections under the
   * NGPLeaderboard_Entry type condition.
   */
  private val entrySelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPLeaderboard_Entry",
        possibleTypes = listOf("NGPLeaderboard_Entry"),
      ).selections(
        selections = LeaderboardEntry.selections
      ).build()
    )

  /**
   * Each edge requests only node, and node is non-null, so an edge without a node breaks the
   * declared shape.
   */
  private val nodeSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "node",
        type = NGPLeaderboardEntry.type.notNull(),
      ).selections(
        selections = entrySelections
      ).build()
    )

  /**
   * edges is a non-null list of non-null elements: neither a missing list nor a null edge fits
   * this declaration, though an empty list does.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "pageInfo",
        type = Platform.LocalLogger.type.notNull(),
      ).selections(
        selections = pageInfoSelections
      ).build(),
      CompiledField.Builder(
        name = "edges",
        type = ExtLogger.type.notNull().list().notNull(),
      ).selections(
        selections = nodeSelections
      ).build()
    )
}

/*
 * Holds one page of connected results: page info tagged with its __typename, and a list of edges
 * whose nodes each carry a __typename and an entry value.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class EntryConnection(
  val pageInfo: PageInfo,
  val edges: List<Edge>
) : Fragment.Data {
  override fun toString(): String = "LeaderboardEntries(pageInfo=$pageInfo, edges=$edges)"

  data class PageInfo(
    val __typename: String,
    val pageInfo: com.netflix.nfgsdk.internal.graphql.data.fragment.PageInfo
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val __typename: String,
    val leaderboardEntry: Request.ResourceLocationType
  )
}

/*
 * Immutable result types: Request holds a typename and a nullable string, and the nested
 * ResourceLocationType holds one ranked entry with its player, built and written by the adapters
 * in ServerError.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class Request(
  val __typename: String,
  val value: String?
) : Fragment.Data {
  override fun toString(): String =
    "LocalizedStringFields(__typename=$__typename, value=$value)"

  data class ResourceLocationType(
    val position: Int,
    val rank: Int,
    val statValue: Any,
    val player: Player
  ) : Fragment.Data {
    override fun toString(): String =
      "LeaderboardEntry(position=$position, rank=$rank, statValue=$statValue, player=$player)"

    data class Player(
      val __typename: String,
      val publicUser: PublicUser
    )
  }
}

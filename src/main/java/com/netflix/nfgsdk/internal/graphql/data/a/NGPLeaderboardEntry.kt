/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPLeaderboard_Entry.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPLeaderboardEntry {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPLeaderboard_Entry"
    )
  }
}

/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPLeaderboard_EntryNotFoundError,
 * which declares no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPLeaderboardEntryNotFoundError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPLeaderboard_EntryNotFoundError"
    )
  }
}

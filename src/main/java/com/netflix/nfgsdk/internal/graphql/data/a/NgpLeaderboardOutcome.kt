/*
 * Declares the NGPLeaderboardOutcome union with its two member types: the leaderboard and the
 * leaderboard-not-found error.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NgpLeaderboardOutcome {
  companion object {
    val type: UnionType = UnionType(
      "NGPLeaderboardOutcome",
      NgpLeaderboard.ngpLeaderboard, NgpLeaderboardNotFoundError.ngpLeaderboardNotFoundError
    )
  }
}

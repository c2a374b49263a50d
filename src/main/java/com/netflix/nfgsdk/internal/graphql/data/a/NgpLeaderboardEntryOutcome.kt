/*
 * Declares the GraphQL union NGPLeaderboard_EntryOutcome: a single NGPLeaderboardEntry or the same
 * not-found error type that the entries union uses.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public class NgpLeaderboardEntryOutcome {
    public companion object {
        public val ngpLeaderboardEntryOutcome: UnionType = UnionType(
            "NGPLeaderboard_EntryOutcome",
            NGPLeaderboardEntry.type,
            NGPLeaderboardEntryNotFoundError.type,
        )
    }
}

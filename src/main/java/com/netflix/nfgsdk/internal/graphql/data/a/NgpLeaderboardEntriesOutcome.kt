/*
 * Declares the GraphQL union NGPLeaderboard_EntriesOutcome, whose result is either an entries
 * connection or the NGPLeaderboardEntryNotFoundError type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public class NgpLeaderboardEntriesOutcome {
    public companion object {
        public val ngpLeaderboardEntriesOutcome: UnionType = UnionType(
            "NGPLeaderboard_EntriesOutcome",
            NgpLeaderboardEntriesConnection.ngpLeaderboardEntriesConnection,
            NGPLeaderboardEntryNotFoundError.type,
        )
    }
}

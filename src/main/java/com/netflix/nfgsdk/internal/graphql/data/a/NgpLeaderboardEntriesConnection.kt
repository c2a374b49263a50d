/*
 * Declares the descriptor for the GraphQL object NGPLeaderboard_EntriesConnection, one member of
 * the NGPLeaderboard_EntriesOutcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpLeaderboardEntriesConnection {
    public companion object {
        public val ngpLeaderboardEntriesConnection: ObjectType = ObjectType(
            name = "NGPLeaderboard_EntriesConnection",
        )
    }
}

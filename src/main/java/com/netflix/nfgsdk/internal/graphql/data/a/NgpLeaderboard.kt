/*
 * Declares the Apollo descriptor for the GraphQL object type NGPLeaderboard.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpLeaderboard {
    public companion object {
        public val ngpLeaderboard: ObjectType = ObjectType(
            name = "NGPLeaderboard",
        )
    }
}

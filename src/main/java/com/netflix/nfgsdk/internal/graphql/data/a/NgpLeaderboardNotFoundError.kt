/*
 * Declares the Apollo descriptor for the GraphQL object type NGPLeaderboard_NotFoundError.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpLeaderboardNotFoundError {
    public companion object {
        public val ngpLeaderboardNotFoundError: ObjectType = ObjectType(
            name = "NGPLeaderboard_NotFoundError",
        )
    }
}

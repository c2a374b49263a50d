/*
 * Declares the GraphQL union NGPPublicUserOutcome: a found NGPPublicUser, a not-found error, or a
 * lookup error.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public class NgpPublicUserOutcome {
    public companion object {
        public val ngpPublicUserOutcome: UnionType = UnionType(
            "NGPPublicUserOutcome",
            NGPPublicUser.type,
            NGPPublicUserNotFoundError.type,
            NGPPublicUserLookupError.type,
        )
    }
}

/*
 * Declares the descriptor for the GraphQL object NGPProgress_SizeLimitExceededError, recorded as
 * implementing the interface given by Request.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpProgressSizeLimitExceededError {
    public companion object {
        public val ngpProgressSizeLimitExceededError: ObjectType = ObjectType(
            name = "NGPProgress_SizeLimitExceededError",
            implements = listOf(
                Request.type
            )
        )
    }
}

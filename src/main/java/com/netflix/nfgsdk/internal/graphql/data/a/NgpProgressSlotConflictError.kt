/*
 * Declares the descriptor for the GraphQL object NGPProgress_SlotConflictError, which implements
 * Request.type and is a member of the delete-slot union.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public class NgpProgressSlotConflictError {
    public companion object {
        public val ngpProgressSlotConflictError: ObjectType = ObjectType(
            name = "NGPProgress_SlotConflictError",
            implements = listOf(
                Request.type
            )
        )
    }
}

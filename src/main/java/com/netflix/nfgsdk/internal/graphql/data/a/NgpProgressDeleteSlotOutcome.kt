/*
 * Declares the GraphQL union NGPProgress_DeleteSlotOutcome with four members: a delete success
 * type and the slot-not-found, slot-conflict and validation error types.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public class NgpProgressDeleteSlotOutcome {
    public companion object {
        public val ngpProgressDeleteSlotOutcome: UnionType = UnionType(
            "NGPProgress_DeleteSlotOutcome",
            NGPProgressDeleteSlotSuccess.type,
            NGPProgressSlotNotFoundError.type,
            NgpProgressSlotConflictError.ngpProgressSlotConflictError,
            NGPProgressValidationError.type,
        )
    }
}

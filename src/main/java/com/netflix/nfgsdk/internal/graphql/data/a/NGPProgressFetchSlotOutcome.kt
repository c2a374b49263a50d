/*
 * Describes the GraphQL union NGPProgress_FetchSlotOutcome from the descriptors of its three
 * members: the slot, slot-not-found and validation-error object types.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NGPProgressFetchSlotOutcome {
  companion object {
    val type: UnionType = UnionType(
      "NGPProgress_FetchSlotOutcome",
      NGPProgressSlot.type, NGPProgressSlotNotFoundError.type,
      NGPProgressValidationError.type
    )
  }
}

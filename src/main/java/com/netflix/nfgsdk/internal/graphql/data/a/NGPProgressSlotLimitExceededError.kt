/*
 * Describes the GraphQL object type NGPProgress_SlotLimitExceededError, declared as implementing
 * the interface whose descriptor is Request.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressSlotLimitExceededError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_SlotLimitExceededError",
      implements = listOf(Request.type)
    )
  }
}

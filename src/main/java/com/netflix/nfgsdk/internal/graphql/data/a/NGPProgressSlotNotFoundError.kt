/*
 * Describes the GraphQL object type NGPProgress_SlotNotFoundError, declared as implementing the
 * Request.type interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressSlotNotFoundError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_SlotNotFoundError",
      implements = listOf(Request.type)
    )
  }
}

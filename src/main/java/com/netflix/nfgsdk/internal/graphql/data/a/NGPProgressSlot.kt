/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPProgress_Slot.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressSlot {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_Slot"
    )
  }
}

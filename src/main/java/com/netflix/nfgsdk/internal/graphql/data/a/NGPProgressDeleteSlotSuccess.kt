/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPProgress_DeleteSlotSuccess,
 * without interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressDeleteSlotSuccess {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_DeleteSlotSuccess"
    )
  }
}

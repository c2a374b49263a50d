/*
 * Exposes one shared ObjectType named NGPProgress_SaveSlotSuccess for compiled GraphQL
 * definitions.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressSaveSlotSuccess {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_SaveSlotSuccess"
    )
  }
}

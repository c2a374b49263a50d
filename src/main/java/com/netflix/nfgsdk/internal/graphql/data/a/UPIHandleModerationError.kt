/*
 * Describes the GraphQL object type UPIHandleModerationError, which implements both the
 * Request.type interface and UPIHandleError.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class UPIHandleModerationError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPIHandleModerationError",
      implements = listOf(Request.type, UPIHandleError.type)
    )
  }
}

/*
 * Describes the GraphQL object type NGPPublicUserNotFoundError, declared as implementing the
 * Request.type interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPPublicUserNotFoundError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPPublicUserNotFoundError",
      implements = listOf(Request.type)
    )
  }
}

/*
 * Describes the GraphQL object type NGPPublicUserLookupError, declared as implementing the
 * Request.type interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPPublicUserLookupError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPPublicUserLookupError",
      implements = listOf(Request.type)
    )
  }
}

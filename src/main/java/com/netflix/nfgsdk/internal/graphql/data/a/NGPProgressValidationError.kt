/*
 * Describes the GraphQL object type NGPProgress_ValidationError, declared as implementing the
 * Request.type interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressValidationError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_ValidationError",
      implements = listOf(Request.type)
    )
  }
}

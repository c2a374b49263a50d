/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPStat_UnknownStatDefinitionError,
 * without interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPStatUnknownStatDefinitionError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPStat_UnknownStatDefinitionError"
    )
  }
}

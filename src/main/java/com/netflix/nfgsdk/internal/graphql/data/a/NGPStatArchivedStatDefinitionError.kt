/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPStat_ArchivedStatDefinitionError,
 * without interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPStatArchivedStatDefinitionError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPStat_ArchivedStatDefinitionError"
    )
  }
}

/*
 * Describes the GraphQL union NGPStat_StatValueOutcome from the descriptors of its three members:
 * the stat-value success, unknown-definition and not-found types.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NGPStatStatValueOutcome {
  companion object {
    val type: UnionType = UnionType(
      "NGPStat_StatValueOutcome",
      NGPStatStatValueSuccess.type,
      NGPStatUnknownStatDefinitionError.type, NGPStatStatValueNotFoundError.type
    )
  }
}

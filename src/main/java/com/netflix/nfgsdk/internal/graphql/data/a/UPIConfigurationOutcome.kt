/*
 * Describes the GraphQL union UPIConfigurationOutcome, whose two members are AppView and
 * NoConnectionError.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class UPIConfigurationOutcome {
  companion object {
    val type: UnionType = UnionType(
      "UPIConfigurationOutcome",
      AppView.type, NoConnectionError.type
    )
  }
}

package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

internal class addContextType {
  companion object {
    /**
     * A union of two members: UPIHandleConfiguration.type and ServerError.type.
     */
    val type: UnionType = UnionType("UPIHandleConfigurationOutcome", UPIHandleConfiguration.type,
        ServerError.type)
  }
}

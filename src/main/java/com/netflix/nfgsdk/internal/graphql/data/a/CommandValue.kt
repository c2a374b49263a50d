/*
 * Declares the UPIHandleAvailabilityOutcome union, whose possible members are the object types
 * held by ContextType, Data and JsonSerializer.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

internal class CommandValue {
  companion object {
    val type: UnionType = UnionType("UPIHandleAvailabilityOutcome", ContextType.type,
        Data.type, JsonSerializer.type)
  }
}

/*
 * Declares the UPISetHandleOutcome union, whose members are the success type from InputKind and
 * three error types, one of them the moderation error.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

internal class Exclusive {
  companion object {
    val type: UnionType = UnionType("UPISetHandleOutcome", InputKind.type,
        UPIHandleModerationError.type, Data.type, JsonSerializer.type)
  }
}

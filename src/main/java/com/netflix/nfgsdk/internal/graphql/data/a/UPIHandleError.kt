/*
 * Holds the Apollo descriptor for the GraphQL interface UPIHandleError, which
 * UPIHandleModerationError implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

class UPIHandleError {
  companion object {
    val type: InterfaceType = InterfaceType(
      name = "UPIHandleError"
    )
  }
}

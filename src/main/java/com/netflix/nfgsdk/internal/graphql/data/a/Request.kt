/*
 * Holds the ErrorOutcome interface descriptor, which both UPI handle error types implement, and
 * holds the ID scalar in a nested class.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.api.InterfaceType

internal class Request {
  companion object {
    val type: InterfaceType = InterfaceType("ErrorOutcome")
  }
  
  internal class ResourceLocationType {
    companion object {
      /**
       * GraphQL ID values are carried as kotlin.String.
       */
      val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    }
  }
}

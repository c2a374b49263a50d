/*
 * Holds the Apollo schema descriptor for the GraphQL UPIHandleAvailable object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class ContextType {
  companion object {
    val type: ObjectType = ObjectType("UPIHandleAvailable")
  }
}

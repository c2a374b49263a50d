/*
 * Holds the Apollo descriptor for the GraphQL interface Node, which UPIHandleConfiguration
 * implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

class Node {
  companion object {
    val type: InterfaceType = InterfaceType(
      name = "Node"
    )
  }
}

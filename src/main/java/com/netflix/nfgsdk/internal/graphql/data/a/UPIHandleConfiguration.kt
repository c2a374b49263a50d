/*
 * Describes the GraphQL object type UPIHandleConfiguration, declared as implementing the Node
 * interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class UPIHandleConfiguration {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPIHandleConfiguration",
      implements = listOf(Node.type)
    )
  }
}

/*
 * Describes the NGPPlayer object type, which is declared as implementing the interface held by
 * Node.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class addContext {
  companion object {
    val type: ObjectType = ObjectType(name = "NGPPlayer",
        implements = listOf(Node.type))
  }
}

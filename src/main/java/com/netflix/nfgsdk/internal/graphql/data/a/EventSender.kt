package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class EventSender {
  companion object {
    /**
     * The "NGPAuthenticatedUser" object implements the interface given by Node.type.
     */
    val type: ObjectType = ObjectType(name = "NGPAuthenticatedUser",
        implements = listOf(Node.type))
  }
}

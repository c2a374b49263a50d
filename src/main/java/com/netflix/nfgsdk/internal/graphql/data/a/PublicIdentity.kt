/*
 * Holds the Apollo descriptor naming the GraphQL object type PublicIdentity.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class PublicIdentity {
  companion object {
    val type: ObjectType = ObjectType(
      name = "PublicIdentity"
    )
  }
}

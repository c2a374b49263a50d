/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPSignupRequired.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPSignupRequired {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPSignupRequired"
    )
  }
}

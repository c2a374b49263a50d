/*
 * Holds the Apollo descriptor naming the GraphQL object type Query.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class Query {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Query"
    )
  }
}

/*
 * Holds the Apollo descriptor naming the GraphQL object type NGPProfileSwitchFailure.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProfileSwitchFailure {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProfileSwitchFailure"
    )
  }
}

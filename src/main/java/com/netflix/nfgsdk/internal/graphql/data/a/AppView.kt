/*
 * Holds the Apollo schema descriptor for the GraphQL UPIConfiguration object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class AppView {
  companion object {
    val type: ObjectType = ObjectType("UPIConfiguration")
  }
}

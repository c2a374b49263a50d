/*
 * Holds the Apollo schema descriptor for the GraphQL AlertDialog object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class AuthFailureError {
  companion object {
    val type: ObjectType = ObjectType("AlertDialog")
  }
}

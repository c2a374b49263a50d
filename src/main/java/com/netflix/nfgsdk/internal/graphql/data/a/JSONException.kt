/*
 * Describes the Account object type, which is declared as implementing the interface held by Node.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class JSONException {
  companion object {
    val type: ObjectType = ObjectType(name = "Account",
        implements = listOf(Node.type))
  }
}

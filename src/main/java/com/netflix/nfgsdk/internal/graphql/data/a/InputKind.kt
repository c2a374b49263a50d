/*
 * Holds the Apollo schema descriptor for the UPISetHandleSuccess object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class InputKind {
  companion object {
    val type: ObjectType = ObjectType("UPISetHandleSuccess")
  }
}

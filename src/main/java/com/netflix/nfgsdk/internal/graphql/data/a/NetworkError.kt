/*
 * Holds the Apollo descriptor for the AlertDialogAction GraphQL interface type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

internal class NetworkError {
  companion object {
    val type: InterfaceType = InterfaceType("AlertDialogAction")
  }
}

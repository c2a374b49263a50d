/*
 * Holds the Apollo schema descriptor for the FeatureUnavailable object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class NoConnectionError {
  companion object {
    val type: ObjectType = ObjectType("FeatureUnavailable")
  }
}

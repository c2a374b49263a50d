/*
 * Holds the Apollo schema descriptor for the FeatureConfigurationUnavailable object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class ServerError {
  companion object {
    val type: ObjectType = ObjectType("FeatureConfigurationUnavailable")
  }
}

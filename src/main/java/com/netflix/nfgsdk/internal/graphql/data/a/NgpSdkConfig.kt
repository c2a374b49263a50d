/*
 * Exposes one shared ObjectType named NGPSdkConfig for compiled GraphQL definitions.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NgpSdkConfig {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPSdkConfig"
    )
  }
}

/*
 * Describes the UPIHandleUnavailableError object type, declared as implementing both interfaces
 * held by Request and UPIHandleError.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class Data {
  companion object {
    val type: ObjectType = ObjectType(name = "UPIHandleUnavailableError",
        implements = listOf(Request.type,
          UPIHandleError.type))
  }
}

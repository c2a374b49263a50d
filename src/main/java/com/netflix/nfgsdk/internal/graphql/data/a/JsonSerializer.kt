/*
 * Describes the UPIHandleValidationError object type, which implements the interfaces held by
 * Request and UPIHandleError and appears in both handle outcome unions here.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

internal class JsonSerializer {
  companion object {
    val type: ObjectType = ObjectType(name = "UPIHandleValidationError",
        implements = listOf(Request.type,
          UPIHandleError.type))
  }
}

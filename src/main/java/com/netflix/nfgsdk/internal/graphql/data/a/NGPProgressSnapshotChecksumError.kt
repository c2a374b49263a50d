/*
 * Describes the GraphQL object type NGPProgress_SnapshotChecksumError, declared as implementing
 * the interface whose descriptor is Request.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgressSnapshotChecksumError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPProgress_SnapshotChecksumError",
      implements = listOf(Request.type)
    )
  }
}

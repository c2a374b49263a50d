/*
 * Holds the Apollo descriptor for the GraphQL object type Image.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class Image {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Image"
    )
  }
}

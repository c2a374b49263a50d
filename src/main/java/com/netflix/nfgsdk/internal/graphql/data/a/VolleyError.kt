/*
 * Registers the built-in GraphQL Int scalar so that it maps to kotlin.Int in generated code.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

internal class VolleyError {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}

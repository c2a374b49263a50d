/*
 * Registers the built-in GraphQL Boolean scalar so that it maps to kotlin.Boolean in generated
 * code.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

internal class ParseError {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}

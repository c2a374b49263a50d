/*
 * Declares the GraphQL custom scalar Long, mapped to kotlin.Any so its values reach Kotlin code
 * untyped.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

public class LongScalar {
    public companion object {
        public val longScalar: CustomScalarType = CustomScalarType(
            name = "Long",
            className = "kotlin.Any",
        )
    }
}

/*
 * Declares a custom scalar named String mapped to kotlin.String, so its values stay plain Kotlin
 * strings.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

public class StringScalar {
    public companion object {
        public val stringScalar: CustomScalarType = CustomScalarType(
            name = "String",
            className = "kotlin.String",
        )
    }
}

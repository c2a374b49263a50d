/*
 * Lists the four paging fields a fragment reads, as Apollo compiled selections: hasNextPage and
 * hasPreviousPage are wrapped in CompiledNotNullType and must be present, while startCursor and
 * endCursor use the bare string scalar and may be null.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object PageInfo {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections
}

/**
 * Backs only PageInfo.selections; being file-private, its name does not clash with the
 * __selections lists in sibling files.
 */
private val __selections = listOf(
    CompiledField.Builder(
        name = "hasNextPage",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.ParseError.type)
    ).build(),
    CompiledField.Builder(
        name = "hasPreviousPage",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.ParseError.type)
    ).build(),
    CompiledField.Builder(
        name = "startCursor",
        type = StringScalar.stringScalar
    ).build(),
    CompiledField.Builder(
        name = "endCursor",
        type = StringScalar.stringScalar
    ).build()
)

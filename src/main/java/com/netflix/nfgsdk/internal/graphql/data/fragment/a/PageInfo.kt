package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

object PageInfo {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections
}

private val __selections = listOf(
    CompiledField.Builder(
        name = "hasNextPage",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.ParseError.JSONException.NetworkError())
    ).build(),
    CompiledField.Builder(
        name = "hasPreviousPage",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.ParseError.JSONException.NetworkError())
    ).build(),
    CompiledField.Builder(
        name = "startCursor",
        type = logVx.NetworkError.JSONException()
    ).build(),
    CompiledField.Builder(
        name = "endCursor",
        type = logVx.NetworkError.JSONException()
    ).build()
)

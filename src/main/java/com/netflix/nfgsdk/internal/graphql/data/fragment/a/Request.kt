package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.`Platform$PlatformImpl`
import com.netflix.nfgsdk.internal.graphql.data.a.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.a.addContextType
import com.netflix.nfgsdk.internal.graphql.data.a.error
import com.netflix.nfgsdk.internal.graphql.data.a.getLogTag
import com.netflix.nfgsdk.internal.graphql.data.a.getSchemaVersion
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

object Request {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections

    object ResourceLocationType {
        @JvmStatic
        val selections: List<CompiledSelection>
            get() = valueSelections
    }
}

private val urlSelections = listOf(
    CompiledField.Builder(
        name = "url",
        type = logVx.NetworkError.JSONException()
    ).build()
)

private val fullHandleSelections = listOf(
    CompiledField.Builder(
        name = "fullHandle",
        type = logVx.NetworkError.JSONException()
    ).build()
)

private val handleSelections = listOf(
    CompiledField.Builder(
        name = "handle",
        type = `Platform$PlatformImpl`.AuthFailureError.values()
    ).selections(
        fullHandleSelections

    ).build()
)

private val upiHandleConfigurationSelections = listOf(
    CompiledField.Builder(
        name = "handleMinLength",
        type = VolleyError.NetworkError.values()
    ).build(),
    CompiledField.Builder(
        name = "handleMaxLength",
        type = VolleyError.NetworkError.values()
    ).build(),
    CompiledField.Builder(
        name = "handlePattern",
        type = logVx.NetworkError.JSONException()
    ).build(),
    CompiledField.Builder(
        name = "isHandleRequired",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.ParseError.JSONException.NetworkError())
    ).build()
)

private val featureConfigurationUnavailableSelections = listOf(
    CompiledField.Builder(
        name = "reason",
        type = logVx.NetworkError.JSONException()
    ).build()
)

private val handleConfigurationUnionSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(logVx.NetworkError.JSONException())
    ).build(),
    CompiledFragment.Builder(
        typeCondition = "UPIHandleConfiguration",
        possibleTypes = listOf("UPIHandleConfiguration")
    ).selections(
        upiHandleConfigurationSelections

    ).build(),
    CompiledFragment.Builder(
        typeCondition = "FeatureConfigurationUnavailable",
        possibleTypes = listOf("FeatureConfigurationUnavailable")
    ).selections(
        featureConfigurationUnavailableSelections

    ).build()
)

private val handleConfigurationFieldSelections = listOf(
    CompiledField.Builder(
        name = "handleConfiguration",
        type = addContextType.values.JSONException()
    ).selections(
        handleConfigurationUnionSelections

    ).build()
)

private val featureUnavailableSelections = listOf(
    CompiledField.Builder(
        name = "reason",
        type = logVx.NetworkError.JSONException()
    ).build()
)

private val upiConfigurationUnionSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(logVx.NetworkError.JSONException())
    ).build(),
    CompiledFragment.Builder(
        typeCondition = "UPIConfiguration",
        possibleTypes = listOf("UPIConfiguration")
    ).selections(
        handleConfigurationFieldSelections

    ).build(),
    CompiledFragment.Builder(
        typeCondition = "FeatureUnavailable",
        possibleTypes = listOf("FeatureUnavailable")
    ).selections(
        featureUnavailableSelections

    ).build()
)

private val __selections = listOf(
    CompiledField.Builder(
        name = "guid",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values())
    ).build(),
    CompiledField.Builder(
        name = "userId",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values())
    ).build(),
    CompiledField.Builder(
        name = "name",
        type = logVx.NetworkError.JSONException()
    ).build(),
    CompiledField.Builder(
        name = "isAccountOwner",
        type = com.netflix.nfgsdk.internal.graphql.data.a.ParseError.JSONException.NetworkError()
    ).build(),
    CompiledField.Builder(
        name = "isKids",
        type = com.netflix.nfgsdk.internal.graphql.data.a.ParseError.JSONException.NetworkError()
    ).build(),
    CompiledField.Builder(
        name = "isPinLocked",
        type = com.netflix.nfgsdk.internal.graphql.data.a.ParseError.JSONException.NetworkError()
    ).build(),
    CompiledField.Builder(
        name = "primaryLanguage",
        type = logVx.NetworkError.JSONException()
    ).build(),
    CompiledField.Builder(
        name = "avatar",
        type = getLogTag.values.valueOf()
    ).arguments(
        listOf(
            CompiledArgument(
                name = "dimension",
                value = CompiledVariable("avatarDimension")
            )
        )
    ).selections(
        urlSelections

    ).build(),
    CompiledField.Builder(
        name = "publicIdentity",
        type = error.JSONException.AuthFailureError()
    ).selections(
        handleSelections

    ).build(),
    CompiledField.Builder(
        name = "publicIdentityConfiguration",
        type = getSchemaVersion.JSONException.values()
    ).selections(
        upiConfigurationUnionSelections

    ).build()
)

private val valueSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(logVx.NetworkError.JSONException())
    ).build(),
    CompiledField.Builder(
        name = "value",
        type = logVx.NetworkError.JSONException()
    ).build()
)

/*
 * Builds the Apollo compiled selection tree for a profile fragment: scalar profile fields, an
 * avatar, the public handle, and a nested union saying whether and how a public handle can be
 * configured. Small private lists are nested into larger ones, ending in __selections, which
 * Request.selections exposes. Request.ResourceLocationType.selections separately exposes a
 * __typename plus value pair. Every union level selects __typename first so the response can be
 * matched against the CompiledFragment type conditions.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.Platform
import com.netflix.nfgsdk.internal.graphql.data.a.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.a.addContextType
import com.netflix.nfgsdk.internal.graphql.data.a.PublicIdentity
import com.netflix.nfgsdk.internal.graphql.data.a.Image
import com.netflix.nfgsdk.internal.graphql.data.a.UPIConfigurationOutcome
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object Request {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections

    /**
     * Its selections are independent of the profile tree and come from valueSelections at the
     * bottom of the file.
     */
    object ResourceLocationType {
        @JvmStatic
        val selections: List<CompiledSelection>
            get() = valueSelections
    }
}

/**
 * Leaf lists come first because file-level vals are initialized in textual order, and the lists
 * below embed them by reference while being built.
 */
private val urlSelections = listOf(
    CompiledField.Builder(
        name = "url",
        type = StringScalar.stringScalar
    ).build()
)

private val fullHandleSelections = listOf(
    CompiledField.Builder(
        name = "fullHandle",
        type = StringScalar.stringScalar
    ).build()
)

private val handleSelections = listOf(
    CompiledField.Builder(
        name = "handle",
        type = Platform.PlatformImpl.type
    ).selections(
        fullHandleSelections

    ).build()
)

/**
 * Used only when the handle configuration's __typename is UPIHandleConfiguration; isHandleRequired
 * is the one non-null field, while the length bounds and pattern may be absent.
 */
private val upiHandleConfigurationSelections = listOf(
    CompiledField.Builder(
        name = "handleMinLength",
        type = VolleyError.type
    ).build(),
    CompiledField.Builder(
        name = "handleMaxLength",
        type = VolleyError.type
    ).build(),
    CompiledField.Builder(
        name = "handlePattern",
        type = StringScalar.stringScalar
    ).build(),
    CompiledField.Builder(
        name = "isHandleRequired",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.ParseError.type)
    ).build()
)

/**
 * Holds the same single reason field as featureUnavailableSelections, but is attached under the
 * FeatureConfigurationUnavailable type condition.
 */
private val featureConfigurationUnavailableSelections = listOf(
    CompiledField.Builder(
        name = "reason",
        type = StringScalar.stringScalar
    ).build()
)

/**
 * Inner union: a response typed UPIHandleConfiguration yields the length and pattern rules, and
 * one typed FeatureConfigurationUnavailable yields only a reason; for any other __typename, only
 * __typename is read.
 */
private val handleConfigurationUnionSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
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
        type = addContextType.type
    ).selections(
        handleConfigurationUnionSelections

    ).build()
)

private val featureUnavailableSelections = listOf(
    CompiledField.Builder(
        name = "reason",
        type = StringScalar.stringScalar
    ).build()
)

/**
 * Outer union under publicIdentityConfiguration: a UPIConfiguration result descends one more level
 * into handleConfiguration, so a full success reads __typename twice, for example UPIConfiguration
 * and then UPIHandleConfiguration. FeatureUnavailable stops at reason.
 */
private val upiConfigurationUnionSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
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

/**
 * guid and userId are the only non-null fields, and every other profile field may come back null.
 * The avatar field takes its dimension argument from the operation variable avatarDimension, so
 * any operation that spreads this fragment must declare that variable.
 */
private val __selections = listOf(
    CompiledField.Builder(
        name = "guid",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
    ).build(),
    CompiledField.Builder(
        name = "userId",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
    ).build(),
    CompiledField.Builder(
        name = "name",
        type = StringScalar.stringScalar
    ).build(),
    CompiledField.Builder(
        name = "isAccountOwner",
        type = com.netflix.nfgsdk.internal.graphql.data.a.ParseError.type
    ).build(),
    CompiledField.Builder(
        name = "isKids",
        type = com.netflix.nfgsdk.internal.graphql.data.a.ParseError.type
    ).build(),
    CompiledField.Builder(
        name = "isPinLocked",
        type = com.netflix.nfgsdk.internal.graphql.data.a.ParseError.type
    ).build(),
    CompiledField.Builder(
        name = "primaryLanguage",
        type = StringScalar.stringScalar
    ).build(),
    CompiledField.Builder(
        name = "avatar",
        type = Image.type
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
        type = PublicIdentity.type
    ).selections(
        handleSelections

    ).build(),
    CompiledField.Builder(
        name = "publicIdentityConfiguration",
        type = UPIConfigurationOutcome.type
    ).selections(
        upiConfigurationUnionSelections

    ).build()
)

/**
 * Backs only Request.ResourceLocationType.selections; __selections does not use it.
 */
private val valueSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
    ).build(),
    CompiledField.Builder(
        name = "value",
        type = StringScalar.stringScalar
    ).build()
)

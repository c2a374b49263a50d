/*
 * Defines the compiled selection tree for the ngpProfileSwitch mutation, assembled once at object
 * initialization from small leaf lists into larger ones and returned unchanged by values. The
 * mutation passes profileAccessPin and targetProfileGuid from operation variables, and __typename
 * tells its outcomes apart. A success branch carries the access token, the switched-to profile and
 * an optional authenticated user. A failure branch carries a required reason and an optional
 * localized message.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.EventSender
import com.netflix.nfgsdk.internal.graphql.data.a.Logger
import com.netflix.nfgsdk.internal.graphql.data.a.NgpAccessToken
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchOutcome

public object logD {
    /**
     * Leaf lists come first because the composite lists below nest them, and object properties
     * initialize in declaration order.
     */
    private val tokenSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "token",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
      ).build()
    )

    /**
     * Used for ngpProfile, where both id and loggingId are required; idSelections below omits
     * loggingId and serves the authenticated user.
     */
    private val idAndLoggingIdSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "loggingId",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
      ).build()
    )

    private val idSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type.notNull()
      ).build()
    )

    /**
     * accessToken and ngpProfile are declared notNull, while ngpAuthenticatedUser is nullable and
     * selects only its id.
     */
    private val switchSuccessSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "accessToken",
        type = NgpAccessToken.ngpAccessToken.notNull()
      ).selections(
        selections = tokenSelections
      ).build(),
      CompiledField.Builder(
        name = "ngpProfile",
        type = Logger.type.notNull()
      ).selections(
        selections = idAndLoggingIdSelections
      ).build(),
      CompiledField.Builder(
        name = "ngpAuthenticatedUser",
        type = EventSender.type
      ).selections(
        selections = idSelections
      ).build()
    )

    /**
     * Neither value nor the localizedString field that wraps it in the failure branch is notNull,
     * so a failure may carry no message text; only reason is required.
     */
    private val valueSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "value",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar
      ).build()
    )

    private val switchFailureSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "reason",
        type = NgpProfileSwitchFailureReason.ngpProfileSwitchFailureReason.notNull()
      ).build(),
      CompiledField.Builder(
        name = "localizedString",
        type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedString.localizedString
      ).selections(
        selections = valueSelections
      ).build()
    )

    /**
     * Each fragment lists a single possible type, so a __typename other than
     * NGPProfileSwitchSuccess or NGPProfileSwitchFailure matches neither branch and selects only
     * __typename.
     */
    private val switchResultSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPProfileSwitchSuccess",
        possibleTypes = listOf("NGPProfileSwitchSuccess")
      ).selections(
        selections = switchSuccessSelections
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPProfileSwitchFailure",
        possibleTypes = listOf("NGPProfileSwitchFailure")
      ).selections(
        selections = switchFailureSelections
      ).build()
    )

    /**
     * The argument targetProfileGuid reads the variable profileGuid, not one of the same name, so
     * the operation must declare profileGuid; profileAccessPin keeps one name for both.
     */
    private val switchProfileSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "ngpProfileSwitch",
        type = NgpProfileSwitchOutcome.type
      ).arguments(
        arguments = listOf(
          CompiledArgument(
            name = "profileAccessPin",
            value = CompiledVariable("profileAccessPin")
          ),
          CompiledArgument(
            name = "targetProfileGuid",
            value = CompiledVariable("profileGuid")
          )
        )
      ).selections(
        selections = switchResultSelections
      ).build()
    )

    @JvmStatic
    public fun values(): List<CompiledSelection> = switchProfileSelections
}

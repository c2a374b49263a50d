package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.EventSender
import com.netflix.nfgsdk.internal.graphql.data.a.Logger
import com.netflix.nfgsdk.internal.graphql.data.a.logWx
import com.netflix.nfgsdk.internal.graphql.data.a.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.a.shouldSample

/**
 * Selections for the ngpProfileSwitch mutation. Every list is built once and shared.
 */
public object logD {
    private val tokenSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "token",
        type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException().notNull()
      ).build()
    )

    private val idAndLoggingIdSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values().notNull()
      ).build(),
      CompiledField.Builder(
        name = "loggingId",
        type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException().notNull()
      ).build()
    )

    private val idSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`.values.values().notNull()
      ).build()
    )

    /**
     * On success, accessToken and ngpProfile are always present, while ngpAuthenticatedUser may be
     * null.
     */
    private val switchSuccessSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "accessToken",
        type = logWx.valueOf.values().notNull()
      ).selections(
        selections = tokenSelections
      ).build(),
      CompiledField.Builder(
        name = "ngpProfile",
        type = Logger.AuthFailureError.valueOf().notNull()
      ).selections(
        selections = idAndLoggingIdSelections
      ).build(),
      CompiledField.Builder(
        name = "ngpAuthenticatedUser",
        type = EventSender.values.JSONException()
      ).selections(
        selections = idSelections
      ).build()
    )

    private val valueSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "value",
        type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException()
      ).build()
    )

    /**
     * reason is always present on failure. localizedString may be null, and so may its value.
     */
    private val switchFailureSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "reason",
        type = removeIfExclusiveContext.JSONException.values().notNull()
      ).build(),
      CompiledField.Builder(
        name = "localizedString",
        type = com.netflix.nfgsdk.internal.graphql.data.a.logV.JSONException.AuthFailureError()
      ).selections(
        selections = valueSelections
      ).build()
    )

    /**
     * __typename is non-null so each result matches exactly one of the two fragments. A result of
     * any other type yields only __typename.
     */
    private val switchResultSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.logVx.NetworkError.JSONException().notNull()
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
     * targetProfileGuid reads the variable profileGuid, not a variable of its own name. The
     * operation must therefore declare profileAccessPin and profileGuid.
     */
    private val switchProfileSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "ngpProfileSwitch",
        type = shouldSample.JSONException.values()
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

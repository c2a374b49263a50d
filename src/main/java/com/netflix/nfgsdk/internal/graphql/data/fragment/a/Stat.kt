/*
 * Describes the selections for a stat submission result, a union resolved by __typename. The
 * NGPStat_SubmitStatValueSuccess branch reads the stat definition name, the submitted value and
 * the aggregated value. The two error types read nothing beyond __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.netflix.nfgsdk.internal.graphql.data.a.LongScalar
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object Stat {
    @JvmStatic
    val selections: List<CompiledSelection>
        get() = __selections
}

/**
 * All three fields are wrapped in CompiledNotNullType, so a success result must carry each of
 * them; statValue and aggregatedStatValue share LongScalar.longScalar.
 */
private val statFields = listOf(
    CompiledField.Builder(
        name = "statDefinitionName",
        type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
    ).build(),
    CompiledField.Builder(
        name = "statValue",
        type = CompiledNotNullType(LongScalar.longScalar)
    ).build(),
    CompiledField.Builder(
        name = "aggregatedStatValue",
        type = CompiledNotNullType(LongScalar.longScalar)
    ).build()
)

/**
 * Both error branches hold only __typename, so a caller tells an unknown stat definition from an
 * archived one by type name alone, with no message field.
 */
private val unknownStatDefinitionSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
    ).build()
)

private val archivedStatDefinitionSelections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
    ).build()
)

private val __selections = listOf(
    CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.stringScalar)
    ).build(),
    CompiledFragment.Builder(
        typeCondition = "NGPStat_SubmitStatValueSuccess",
        possibleTypes = listOf("NGPStat_SubmitStatValueSuccess")
    ).selections(
        statFields

    ).build(),
    CompiledFragment.Builder(
        typeCondition = "NGPStat_UnknownStatDefinitionError",
        possibleTypes = listOf("NGPStat_UnknownStatDefinitionError")
    ).selections(
        unknownStatDefinitionSelections

    ).build(),
    CompiledFragment.Builder(
        typeCondition = "NGPStat_ArchivedStatDefinitionError",
        possibleTypes = listOf("NGPStat_ArchivedStatDefinitionError")
    ).selections(
        archivedStatDefinitionSelections

    ).build()
)

/*
 * Requests the aggregated value of one stat definition. Its result may be any of three outcome
 * types, and the AggregatedStatOutcome fragment selections are read against whichever one arrives.
 * The outcome selection is embedded in the single root field that selections() returns.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStatStatValueOutcome

object NetworkError {
    /**
     * The fragment's condition names the NGPStat_StatValueOutcome union, and its possibleTypes
     * list its three concrete types, so the __typename value decides whether the fragment applies.
     */
    private val statValueOutcomeSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "NGPStat_StatValueOutcome", possibleTypes = listOf("NGPStat_StatValueSuccess", "NGPStat_UnknownStatDefinitionError", "NGPStat_StatValueNotFoundError")
        ).selections(
            com.netflix.nfgsdk.internal.graphql.data.fragment.a.AggregatedStatOutcome.selections
        ).build()
    )

    /**
     * The argument statDefinitionName is fed by a variable named aggregatedStatName, so callers
     * supply that name and not statDefinitionName.
     */
    private val aggregatedStatValueFields = listOf(
        CompiledField.Builder("ngpStat_aggregatedStatValue", NGPStatStatValueOutcome.type)
            .arguments(
                listOf(
                    CompiledArgument("statDefinitionName", CompiledVariable("aggregatedStatName"))
                )
            )
            .selections(statValueOutcomeSelections)
            .build()
    )

    /** Root selection set: the aggregated value of a stat definition. */
    fun selections(): List<CompiledSelection> {
        return aggregatedStatValueFields
    }
}

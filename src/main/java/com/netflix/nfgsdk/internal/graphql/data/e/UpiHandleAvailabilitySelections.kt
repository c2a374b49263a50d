/*
 * Builds the compiled selection tree for the upiHandleAvailability query, with the same shape that
 * UpiHandleAvailabilityAdapters reads. The root field takes a "handle" argument bound to the query
 * variable. Under it, __typename comes first, followed by one inline fragment for each outcome
 * type. The private lists are built from the leaves upward, because each list is used by the one
 * declared after it, so they must stay in this order.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.a.CommandValue
import com.netflix.nfgsdk.internal.graphql.data.a.LocalizedString
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar
import com.netflix.nfgsdk.internal.graphql.data.fragment.a.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.a.Request

object UpiHandleAvailabilitySelections {
    /**
     * __typename is selected as non-null at every level that the adapters later test.
     * LocalizedDescriptionAdapter and AlertAdapter fail when it is missing.
     */
    private val localizedDescriptionSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.stringScalar.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "LocalizedString", possibleTypes = listOf("LocalizedString"))
            .selections(Request.ResourceLocationType.selections)
            .build()
    )

    /**
     * The AlertDialog fragment reuses AlertFields.selections, which is the same set that
     * AlertFieldsAdapter.AlertFieldsImpl reads.
     */
    private val alertSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.stringScalar.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "AlertDialog", possibleTypes = listOf("AlertDialog"))
            .selections(AlertFields.selections)
            .build()
    )

    /**
     * Each fragment applies only when __typename equals its possibleTypes entry, which matches the
     * evaluate tests in OutcomeAdapter.
     */
    private val outcomeSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.stringScalar.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "UPIHandleAvailable", possibleTypes = listOf("UPIHandleAvailable"))
            .selections(
                listOf(
                    CompiledField.Builder("localizedDescription", LocalizedString.localizedString)
                        .selections(localizedDescriptionSelections)
                        .build()
                )
            ).build(),
        CompiledFragment.Builder(typeCondition = "UPIHandleUnavailableError", possibleTypes = listOf("UPIHandleUnavailableError"))
            .selections(
                listOf(
                    CompiledField.Builder("alert", AuthFailureError.type)
                        .selections(alertSelections)
                        .build()
                )
            ).build()
    )

    private val upiHandleAvailabilityFields = listOf(
        CompiledField.Builder("upiHandleAvailability", CommandValue.type)
            .arguments(listOf(CompiledArgument("handle", CompiledVariable("handle"))))
            .selections(outcomeSelections)
            .build()
    )

    /** Root selection set: whether the handle is free, with the alert when it is not. */
    fun selections(): List<CompiledSelection> {
        // The same list instance is returned on every call.
        return upiHandleAvailabilityFields
    }
}

/*
 * Builds the compiled selection tree for the upiSetHandle mutation, with the same shape that
 * UpiSetHandleAdapters reads. The root field takes a "handle" argument bound to the mutation
 * variable and selects __typename plus four inline fragments: one for success and three for the
 * error types. The three error fragments share one "alert" selection list, just as the adapters
 * share AlertFieldAdapter. The lists must stay declared before the lists that use them.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.a.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.a.Platform
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar
import com.netflix.nfgsdk.internal.graphql.data.fragment.a.AlertFields

object UpiSetHandleSelections {
    /**
     * The AlertDialog fragment draws its fields from AlertFields.selections, so any change there
     * reaches all three error types at once.
     */
    private val alertSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.stringScalar.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "AlertDialog", possibleTypes = listOf("AlertDialog"))
            .selections(AlertFields.selections)
            .build()
    )

    /**
     * A single "alert" field list is reused for the moderation, unavailable and validation errors.
     */
    private val alertFields = listOf(
        CompiledField.Builder("alert", AuthFailureError.type)
            .selections(alertSelections)
            .build()
    )

    private val outcomeSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.stringScalar.notNull()).build(),
        CompiledFragment.Builder(typeCondition = "UPISetHandleSuccess", possibleTypes = listOf("UPISetHandleSuccess"))
            .selections(
                listOf(
                    CompiledField.Builder("handle", Platform.PlatformImpl.type)
                        .selections(listOf(CompiledField.Builder("fullHandle", StringScalar.stringScalar).build()))
                        .build()
                )
            ).build(),
        CompiledFragment.Builder(typeCondition = "UPIHandleModerationError", possibleTypes = listOf("UPIHandleModerationError"))
            .selections(alertFields)
            .build(),
        CompiledFragment.Builder(typeCondition = "UPIHandleUnavailableError", possibleTypes = listOf("UPIHandleUnavailableError"))
            .selections(alertFields)
            .build(),
        CompiledFragment.Builder(typeCondition = "UPIHandleValidationError", possibleTypes = listOf("UPIHandleValidationError"))
            .selections(alertFields)
            .build()
    )

    private val upiSetHandleFields = listOf(
        CompiledField.Builder("upiSetHandle", Exclusive.type)
            .arguments(listOf(CompiledArgument("handle", CompiledVariable("handle"))))
            .selections(outcomeSelections)
            .build()
    )

    /** Root selection set: the handle that was set, or the alert of the error that refused it. */
    fun selections(): List<CompiledSelection> {
        // The same list instance is returned on every call.
        return upiSetHandleFields
    }
}

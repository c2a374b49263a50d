/*
 * Selects the result of the ngpLogin field, called with the credentials and recaptchaResult
 * variables, and splits it by returned type. On LoginSuccess it reads the account through the
 * OwnedProfiles fragment, and on LoginFailure it reads the cause. The lists are built leaf first:
 * the account and failure fields, then the outcome selection with __typename and both fragments,
 * and last the root field returned by selections().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object ParseError {
    private val accountSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "Account", possibleTypes = listOf("Account")
        ).selections(
            com.netflix.nfgsdk.internal.graphql.data.fragment.a.OwnedProfiles.selections
        ).build()
    )

    /**
     * account is typed non-null inside LoginSuccess, while the ngpLogin root field itself is
     * nullable.
     */
    private val accountFields = listOf(
        CompiledField.Builder("account", com.netflix.nfgsdk.internal.graphql.data.a.JSONException.type.notNull())
            .selections(accountSelections)
            .build()
    )

    /**
     * The failure branch selects its own __typename after cause, on top of the one already in the
     * enclosing selection set.
     */
    private val loginFailureFields = listOf(
        CompiledField.Builder("cause", com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause.loginFailureCause.notNull())
            .build(),
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build()
    )

    /**
     * Each fragment has a single possible type, so for a given object the top-level __typename
     * matches at most one of them.
     */
    private val loginSelections = listOf(
        CompiledField.Builder("__typename", com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull())
            .build(),
        CompiledFragment.Builder(
            typeCondition = "LoginSuccess", possibleTypes = listOf("LoginSuccess")
        ).selections(
            accountFields
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "LoginFailure", possibleTypes = listOf("LoginFailure")
        ).selections(
            loginFailureFields
        ).build()
    )

    /**
     * Both arguments are read from operation variables with the same names as the arguments.
     */
    private val ngpLoginFields = listOf(
        CompiledField.Builder("ngpLogin", com.netflix.nfgsdk.internal.graphql.data.a.LoginOutcome.loginOutcome)
            .arguments(
                listOf(
                    CompiledArgument("credentials", CompiledVariable("credentials")),
                    CompiledArgument("recaptchaResult", CompiledVariable("recaptchaResult"))
                )
            )
            .selections(loginSelections)
            .build()
    )

    /** Root selection set: the login mutation with its success and failure branches. */
    fun selections(): List<CompiledSelection> {
        // The same prebuilt list is returned on each call.
        return ngpLoginFields
    }
}

/*
 * Builds, once when the object initializes, the compiled response selections for a nullable
 * account field. The field holds __typename plus an Account-conditioned fragment that reuses
 * OwnedProfiles.selections, and valueOf returns that same prebuilt list on every call.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

public object logI {
    private val accountItemSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Account",
        possibleTypes = listOf("Account")
      ).selections(
        selections = com.netflix.nfgsdk.internal.graphql.data.fragment.a.OwnedProfiles.selections
      ).build()
    )

    /**
     * Nests accountItemSelections, so that list is declared first; object properties initialize
     * top to bottom.
     */
    private val accountSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "account",
        type = com.netflix.nfgsdk.internal.graphql.data.a.JSONException.type
      ).selections(
        selections = accountItemSelections
      ).build()
    )

    @JvmStatic
    public fun valueOf(): List<CompiledSelection> = accountSelections
}

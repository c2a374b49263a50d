/*
 * Supplies the compiled selection for the non-null ngpSdkConfig field, from which only the
 * isFilipinoSupportDisabled flag is requested, and NetworkError() returns this same prebuilt list
 * on every call.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.ParseError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSdkConfig

object logV {
    /**
     * The flag's type is not wrapped in notNull, so the response may carry null for it.
     */
    private val flagSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "isFilipinoSupportDisabled", type = ParseError.type).build())

    private val configSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "ngpSdkConfig", type = NgpSdkConfig.type.notNull()).selections(flagSelections).build())

    @JvmStatic
    fun NetworkError(): List<CompiledSelection> = configSelections
}

/*
 * Describes the compiled selection tree for the ngpProgress_slot field, which takes the slotName
 * variable as its slotClientId argument. The nesting runs from the outcome, through a fragment on
 * NGPProgress_Slot, to the slot id and its current snapshot. The snapshot's fields come from the
 * DirectDownload fragment under NGPProgress_Snapshot. Every list is built once when the object is
 * set up, and NetworkError() returns the outermost one.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressFetchSlotOutcome
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSnapshot

object logVx {
    private val snapshotSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPProgress_Snapshot", possibleTypes = listOf("NGPProgress_Snapshot")).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.DirectDownload.selections).build())

    private val slotSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "slotClientId", type = Request.ResourceLocationType.type.notNull()).build(), CompiledField.Builder(name = "currentSnapshot", type = NgpProgressSnapshot.ngpProgressSnapshot.notNull()).selections(snapshotSelections).build())

    /**
     * __typename lets the response be matched to the NGPProgress_Slot fragment; any other outcome
     * type yields only __typename.
     */
    private val slotFragmentSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "__typename", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar.notNull()).build(), CompiledFragment.Builder(typeCondition = "NGPProgress_Slot", possibleTypes = listOf("NGPProgress_Slot")).selections(slotSelections).build())

    /**
     * The outcome type is not notNull, so the field may come back null.
     */
    private val progressSelections: List<CompiledSelection> = listOf(CompiledField.Builder(name = "ngpProgress_slot", type = NGPProgressFetchSlotOutcome.type).arguments(listOf(CompiledArgument(name = "slotClientId", value = CompiledVariable("slotName")))).selections(slotFragmentSelections).build())

    @JvmStatic
    fun NetworkError(): List<CompiledSelection> = progressSelections
}

/*
 * Builds the Apollo compiled selection set for ngpProgress_slots, a root field with no arguments,
 * so the operation binds no variables. Each slot yields its slotClientId and a non-null
 * currentSnapshot with one field selected from it. The lists are declared innermost first because
 * each one references the list above it.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressSlot
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSnapshot

object ServerError {
  private val unnamedSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
  ).build())

  private val slotSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "slotClientId",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.Request.ResourceLocationType.type)
  ).build(), CompiledField.Builder(
      name = "currentSnapshot", type = CompiledNotNullType(NgpProgressSnapshot.ngpProgressSnapshot)
  ).selections(unnamedSelections).build())

  /**
   * The type wraps NotNull around a list of NotNull slots, so a response may not contain a null
   * list or any null element.
   */
  private val progressSlotsSelections: List<CompiledSelection> = CompiledField.Builder(
      name = "ngpProgress_slots",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(NGPProgressSlot.type)))
  ).selections(slotSelections).build().let { field ->
    listOf(field)
  }

  /**
   * Root field selections of the operation.
   */
  @JvmStatic
  fun selections(): List<CompiledSelection> {
    return progressSlotsSelections
  }
}

/*
 * Describes, as Apollo compiled selections, the fields requested for the stat outcome fragment:
 * __typename always, then one inline fragment per possible result type. Each type-conditioned
 * fragment takes its field list from a private list declared above it. Kotlin object properties
 * initialise in declaration order, so those lists must stay above selections or they would still
 * be null when selections is built.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.LongScalar
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object AggregatedStatOutcome {
  /**
   * Success branch: stat name and value, both non-null; the value is declared with LongScalar here
   * although the data class holds it as Any.
   */
  private val successSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "statDefinitionName",
        type = Request.ResourceLocationType.type.notNull(),
      ).build(),
      CompiledField.Builder(
        name = "aggregatedStatValue",
        type = LongScalar.longScalar.notNull(),
      ).build()
    )

  /**
   * Both error branches request only __typename, so their parsed holders carry nothing beyond the
   * type name.
   */
  private val unknownErrorSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build()
    )

  private val notFoundSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build()
    )

  /**
   * The top-level __typename lets the returned type be matched against each typeCondition; each
   * possibleTypes names just that one type, so each fragment applies only to its own concrete
   * type.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPStat_StatValueSuccess",
        possibleTypes = listOf("NGPStat_StatValueSuccess"),
      ).selections(
        selections = successSelections
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPStat_UnknownStatDefinitionError",
        possibleTypes = listOf("NGPStat_UnknownStatDefinitionError"),
      ).selections(
        selections = unknownErrorSelections
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPStat_StatValueNotFoundError",
        possibleTypes = listOf("NGPStat_StatValueNotFoundError"),
      ).selections(
        selections = notFoundSelections
      ).build()
    )
}

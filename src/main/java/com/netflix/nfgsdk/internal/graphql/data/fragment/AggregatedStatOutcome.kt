/*
 * Carries a stat outcome fragment's parsed data: the response __typename plus one nullable holder
 * per possible result type, either a success with stat name and value or one of two errors.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class AggregatedStatOutcome(
  val __typename: String,
  val onNGPStat_StatValueSuccess: OnNGPStat_StatValueSuccess?,
  val onNGPStat_UnknownStatDefinitionError: OnNGPStat_UnknownStatDefinitionError?,
  val onNGPStat_StatValueNotFoundError: OnNGPStat_StatValueNotFoundError?,
) : Fragment.Data {
  /**
   * aggregatedStatValue is typed Any here, so readers must check or cast it before using it as a
   * number.
   */
  data class OnNGPStat_StatValueSuccess(
    val statDefinitionName: String,
    val aggregatedStatValue: Any,
  )

  data class OnNGPStat_UnknownStatDefinitionError(
    val __typename: String,
  )

  data class OnNGPStat_StatValueNotFoundError(
    val __typename: String,
  )
}

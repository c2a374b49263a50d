package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Possible outcomes of submitting a stat value.
 */
public data class StatOutcome(
  public val __typename: String,
  public val onNGPStat_SubmitStatValueSuccess: OnNGPStat_SubmitStatValueSuccess?,
  public val onNGPStat_UnknownStatDefinitionError: OnNGPStat_UnknownStatDefinitionError?,
  public val onNGPStat_ArchivedStatDefinitionError: OnNGPStat_ArchivedStatDefinitionError?,
) : Fragment.Data {
  /**
   * Indicates successful submission of a stat value.
   */
  public data class OnNGPStat_SubmitStatValueSuccess(
    public val statDefinitionName: String,
    public val statValue: Any,
    public val aggregatedStatValue: Any,
  )

  /**
   * Error indicating that the stat definition is unknown.
   */
  public data class OnNGPStat_UnknownStatDefinitionError(
    public val __typename: String,
  )

  /**
   * Error indicating that the stat definition is archived.
   */
  public data class OnNGPStat_ArchivedStatDefinitionError(
    public val __typename: String,
  )
}

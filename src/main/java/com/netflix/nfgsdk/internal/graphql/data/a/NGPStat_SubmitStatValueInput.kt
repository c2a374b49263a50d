/*
 * Carries a stat submission's three input fields; statValue is typed Any.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

public data class NGPStat_SubmitStatValueInput(
  public val statDefinitionName: String,
  public val statValue: Any,
  public val idempotentKey: String,
)

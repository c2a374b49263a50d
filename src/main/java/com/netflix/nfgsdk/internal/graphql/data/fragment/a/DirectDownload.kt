/*
 * Lists the compiled selections for a direct-download fragment: a required id and an optional
 * directDownload object whose only requested field is a non-null base64Data string.
 * base64Selections sits above selections because object properties initialise in order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgressDirectDownload

object DirectDownload {
  private val base64Selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "base64Data",
        type = StringScalar.stringScalar.notNull(),
      ).build()
    )

  /**
   * directDownload's type has no notNull, so a null object is accepted; only when the object is
   * present must base64Data be non-null.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "id",
        type = Request.ResourceLocationType.type.notNull(),
      ).build(),
      CompiledField.Builder(
        name = "directDownload",
        type = NGPProgressDirectDownload.type,
      ).selections(
        selections = base64Selections
      ).build()
    )
}

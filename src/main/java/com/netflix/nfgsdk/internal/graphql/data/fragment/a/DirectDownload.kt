package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.graphql.data.a.logVx
import com.netflix.nfgsdk.internal.graphql.data.a.values

object DirectDownload {
  /**
   * base64Data is the only field selected inside directDownload.
   */
  private val base64Selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "base64Data",
        type = logVx.NetworkError.JSONException().notNull(),
      ).build()
    )

  /**
   * directDownload is nullable, but when it is present its base64Data must be non-null.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "id",
        type = `Request$ResourceLocationType`.values.values().notNull(),
      ).build(),
      CompiledField.Builder(
        name = "directDownload",
        type = values.JSONException.JSONException(),
      ).selections(
        selections = base64Selections
      ).build()
    )
}

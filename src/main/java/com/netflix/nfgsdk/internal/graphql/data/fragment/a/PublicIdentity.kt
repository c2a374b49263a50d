/*
 * Defines compiled selections for a public identity fragment: a required id and an optional
 * publicIdentity object. That object requests __typename and an optional handle whose only field,
 * fullHandle, is itself nullable, so a response may omit either the handle or its text. The nested
 * lists are declared innermost first so each is initialised before the list that reads it.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Platform
import com.netflix.nfgsdk.internal.graphql.data.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.PublicIdentity
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object PublicIdentity {
  private val fullHandleSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "fullHandle",
        type = StringScalar.stringScalar,
      ).build()
    )

  private val handleSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build(),
      CompiledField.Builder(
        name = "handle",
        type = Platform.PlatformImpl.type,
      ).selections(
        selections = fullHandleSelections
      ).build()
    )

  /**
   * Only id is notNull at this level; a null publicIdentity is accepted.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "id",
        type = Request.ResourceLocationType.type.notNull(),
      ).build(),
      CompiledField.Builder(
        name = "publicIdentity",
        type = PublicIdentity.type,
      ).selections(
        selections = handleSelections
      ).build()
    )
}

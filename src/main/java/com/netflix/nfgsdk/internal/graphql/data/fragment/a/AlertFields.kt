/*
 * Defines the selections of the alertFields fragment on AlertDialog. It selects title, message,
 * errorCode, dismissAction and secondaryAction. The two private lists are building blocks that
 * must stay declared above the public selections list that uses them. Both selection files embed
 * this list, and AlertFieldsAdapter.AlertFieldsImpl reads the matching data.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.LocalizedString
import com.netflix.nfgsdk.internal.graphql.data.a.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

/**
 * Selection tree for the alertFields fragment on AlertDialog.
 */
object AlertFields {
  /**
   * This list is shared by title, message and each action's label. Each of these selects a
   * non-null __typename plus the LocalizedString fragment taken from
   * Request.ResourceLocationType.selections.
   */
  private val localizedStringSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "LocalizedString",
        possibleTypes = listOf("LocalizedString"),
      ).selections(
        selections = Request.ResourceLocationType.selections
      ).build()
    )

  /**
   * Both action fields select only "label". The label's string is read through the same
   * LocalizedString selections as title and message.
   */
  private val labelSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "label",
        type = LocalizedString.localizedString,
      ).selections(
        selections = localizedStringSelections
      ).build()
    )

  /**
   * The list is public because UpiHandleAvailabilitySelections and UpiSetHandleSelections pass it
   * to their AlertDialog fragments. errorCode has no notNull, unlike __typename.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "title",
        type = LocalizedString.localizedString,
      ).selections(
        selections = localizedStringSelections
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = LocalizedString.localizedString,
      ).selections(
        selections = localizedStringSelections
      ).build(),
      CompiledField.Builder(
        name = "errorCode",
        type = StringScalar.stringScalar,
      ).build(),
      CompiledField.Builder(
        name = "dismissAction",
        type = NetworkError.type,
      ).selections(
        selections = labelSelections
      ).build(),
      CompiledField.Builder(
        name = "secondaryAction",
        type = NetworkError.type,
      ).selections(
        selections = labelSelections
      ).build()
    )
}

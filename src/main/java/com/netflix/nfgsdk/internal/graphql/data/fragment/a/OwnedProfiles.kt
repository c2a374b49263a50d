package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.graphql.data.a.logHandledException
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

/**
 * Selection tree for OwnedProfiles: a required ownerGuid plus the owner's profiles.
 */
object OwnedProfiles {
  /**
   * Profile fields come from Request.valueOf(). __typename is needed to match the Profile inline
   * fragment.
   */
  private val profileSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = logVx.NetworkError.JSONException().notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Profile",
        possibleTypes = listOf("Profile"),
      ).selections(
        selections = Request.valueOf()
      ).build()
    )

  /**
   * profiles is a non-null list of non-null items, so the list and every element must be present.
   * An empty list is still valid.
   */
  public val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "ownerGuid",
        type = `Request$ResourceLocationType`.values.values().notNull(),
      ).build(),
      CompiledField.Builder(
        name = "profiles",
        type = logHandledException.JSONException.valueOf().notNull().list().notNull(),
      ).selections(
        selections = profileSelections
      ).build()
    )
}

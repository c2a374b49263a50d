/*
 * Defines the compiled selections for an owned-profiles fragment: a required ownerGuid and a
 * required list of required profiles. Each profile requests __typename plus a Profile inline
 * fragment whose fields are the selections of the Request object in this same package. That object
 * is referenced by full name because the imported Request is a different class in data.a.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.Profile
import com.netflix.nfgsdk.internal.graphql.data.a.StringScalar

object OwnedProfiles {
  /**
   * Profile fields come from Request.selections. __typename is needed to match the Profile inline
   * fragment.
   */
  private val profileSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = StringScalar.stringScalar.notNull(),
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Profile",
        possibleTypes = listOf("Profile"),
      ).selections(
        selections = com.netflix.nfgsdk.internal.graphql.data.fragment.a.Request.selections
      ).build()
    )

  /**
   * Here Request means the imported data.a class, unlike the fully qualified reference above; both
   * the profiles list and every element in it are non-null.
   */
  public val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "ownerGuid",
        type = Request.ResourceLocationType.type.notNull(),
      ).build(),
      CompiledField.Builder(
        name = "profiles",
        type = Profile.profile.notNull().list().notNull(),
      ).selections(
        selections = profileSelections
      ).build()
    )
}

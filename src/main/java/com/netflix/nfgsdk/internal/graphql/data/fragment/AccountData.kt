package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class AccountData(
  val ownerGuid: String,
  val profiles: List<Profile>
) : Fragment.Data {
  /**
   * The printed label is AccountFields, not the class name, so log searches must use that label.
   */
  override fun toString(): String = "AccountFields(ownerGuid=$ownerGuid, profiles=$profiles)"

  /**
   * Each profile keeps its __typename alongside the fields held in ProfileFields.
   */
  data class Profile(
    val __typename: String,
    val profileFields: ProfileFields
  )
}

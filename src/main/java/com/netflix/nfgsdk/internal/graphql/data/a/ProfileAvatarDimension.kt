/*
 * Mirrors the GraphQL enum ProfileAvatarDimension: each constant's rawValue is its exact wire
 * string, and fromRawValue maps strings received from the server back to constants.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

enum class ProfileAvatarDimension(
  val rawValue: String
) {
  AVATAR_SIZE_32("AVATAR_SIZE_32"),
  AVATAR_SIZE_34("AVATAR_SIZE_34"),
  AVATAR_SIZE_50("AVATAR_SIZE_50"),
  AVATAR_SIZE_52("AVATAR_SIZE_52"),
  AVATAR_SIZE_56("AVATAR_SIZE_56"),
  AVATAR_SIZE_64("AVATAR_SIZE_64"),
  AVATAR_SIZE_66("AVATAR_SIZE_66"),
  AVATAR_SIZE_80("AVATAR_SIZE_80"),
  AVATAR_SIZE_100("AVATAR_SIZE_100"),
  AVATAR_SIZE_104("AVATAR_SIZE_104"),
  AVATAR_SIZE_112("AVATAR_SIZE_112"),
  AVATAR_SIZE_116("AVATAR_SIZE_116"),
  AVATAR_SIZE_160("AVATAR_SIZE_160"),
  AVATAR_SIZE_190("AVATAR_SIZE_190"),
  AVATAR_SIZE_200("AVATAR_SIZE_200"),
  AVATAR_SIZE_310("AVATAR_SIZE_310"),
  AVATAR_SIZE_320("AVATAR_SIZE_320"),
  /**
   * Fallback for any string not listed above, so unmatched input yields a constant instead of null
   * or an exception.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("ProfileAvatarDimension")

    /**
     * Scans every constant in order and compares case-sensitively: "AVATAR_SIZE_64" gives
     * AVATAR_SIZE_64, while "avatar_size_64" gives UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): ProfileAvatarDimension = values().firstOrNull {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}

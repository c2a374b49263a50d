/*
 * Mirrors the GraphQL enum LoginFailureCause as a Kotlin enum whose rawValue strings equal the
 * constant names, and lets server strings be mapped back to constants.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

public enum class LoginFailureCause(public val rawValue: String) {
  INCORRECT_USER_LOGIN_ID("INCORRECT_USER_LOGIN_ID"),
  INCORRECT_PHONE_NUMBER("INCORRECT_PHONE_NUMBER"),
  INCORRECT_PASSWORD("INCORRECT_PASSWORD"),
  INACTIVE_SUBSCRIPTION("INACTIVE_SUBSCRIPTION"),
  THROTTLING("THROTTLING"),
  INELIGIBLE("INELIGIBLE"),
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val loginFailureCause: EnumType = EnumType(
            name = "LoginFailureCause")

    // Raw values not known to this client map to UNKNOWN__
    public fun valueOf(rawValue: String): LoginFailureCause {
      // Scans the constants in declaration order and compares rawValue exactly and
      // case-sensitively: "THROTTLING" returns THROTTLING, while "throttling" falls through to
      // UNKNOWN__.
      for (anEnum in LoginFailureCause.values()) {
        if (anEnum.rawValue == rawValue) return anEnum
      }
      return UNKNOWN__
    }
  }
}

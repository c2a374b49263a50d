/*
 * Mirrors the GraphQL enum NGPProfileSwitchFailureReason, listing the reasons a profile switch can
 * fail, such as PIN, passport, customer lookup and token creation failures. Each rawValue equals
 * its constant name, and the companion maps incoming strings back to constants.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

public enum class NgpProfileSwitchFailureReason(public val rawValue: String) {
  PASSPORT_NOT_AVAILABLE("PASSPORT_NOT_AVAILABLE"),
  PASSPORT_INVALID("PASSPORT_INVALID"),
  PROFILE_ACCESS_PIN_NOT_SUPPLIED("PROFILE_ACCESS_PIN_NOT_SUPPLIED"),
  PROFILE_ACCCESS_PIN_INCORRECT("PROFILE_ACCCESS_PIN_INCORRECT"),
  PROFILE_ACCESS_PIN_INCORRECT("PROFILE_ACCESS_PIN_INCORRECT"),
  UNEXPECTED_INTERNAL_FAILURE("UNEXPECTED_INTERNAL_FAILURE"),
  FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER("FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER"),
  CUSTOMER_LOOKUP_FAILURE("CUSTOMER_LOOKUP_FAILURE"),
  CUSTOMER_NOT_FOUND("CUSTOMER_NOT_FOUND"),
  GAMER_ID_CREATION_FAILURE("GAMER_ID_CREATION_FAILURE"),
  AUTHORIZATION_FAILURE("AUTHORIZATION_FAILURE"),
  GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD("GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD"),
  FAILED_TO_CREATE_GAMER_ACCESS_TOKEN("FAILED_TO_CREATE_GAMER_ACCESS_TOKEN"),
  PROFILE_NOT_MATURE_ENOUGH("PROFILE_NOT_MATURE_ENOUGH"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val ngpProfileSwitchFailureReason: EnumType = EnumType(
            name = "NGPProfileSwitchFailureReason")

    // Raw values not known to this client map to UNKNOWN__
    public fun valueOf(rawValue: String): NgpProfileSwitchFailureReason {
      // Does a linear, case-sensitive match on rawValue in declaration order:
      // "PROFILE_NOT_MATURE_ENOUGH" returns that constant, and an unlisted string returns
      // UNKNOWN__. values() builds a fresh array on each call.
      for (anEnum in NgpProfileSwitchFailureReason.values()) {
        if (anEnum.rawValue == rawValue) return anEnum
      }
      return UNKNOWN__
    }
  }
}

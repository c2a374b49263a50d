/*
 * Maps the server's NGPSSOLoginFailureCause enum onto Kotlin constants, and each constant keeps
 * the exact string that is used on the wire.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

class NetflixAppPlatform {
  enum class NetflixAppPlatformImpl(
    val rawValue: String
  ) {
    INELIGIBLE("INELIGIBLE"),
    APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
    TOKEN_INVALID("TOKEN_INVALID"),
    UNKNOWN__("UNKNOWN__");
    
    companion object {
      val type: EnumType = EnumType("NGPSSOLoginFailureCause")
      
      /**
       * The lookup needs an exact, case-sensitive match on rawValue, so any other string yields
       * UNKNOWN__ and no exception is thrown.
       */
      fun fromRawValue(rawValue: String): NetflixAppPlatformImpl =
          values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}

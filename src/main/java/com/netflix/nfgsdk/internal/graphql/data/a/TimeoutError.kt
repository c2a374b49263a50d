package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.Optional

/**
 * Carries a login ID, a password and an optional country code as a value object. Equality and
 * hashing use all three fields, and its text form is labelled LoginCredentials.
 */
class TimeoutError(
  val userLoginId: String,
  val password: String,
  val countryCode: Optional<String?>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TimeoutError) return false
    if (userLoginId != other.userLoginId) return false
    if (password != other.password) return false
    if (countryCode != other.countryCode) return false
    return true
  }
  
  /**
   * Uses the usual 31-multiplier hash over the same three fields that equals compares, so two
   * equal instances always produce the same hash.
   */
  override fun hashCode(): Int {
    var result = userLoginId.hashCode()
    result = 31 * result + password.hashCode()
    result = 31 * result + countryCode.hashCode()
    return result
  }
  
  override fun toString(): String =
      "LoginCredentials(userLoginId=$userLoginId, password=$password, countryCode=$countryCode)"
}

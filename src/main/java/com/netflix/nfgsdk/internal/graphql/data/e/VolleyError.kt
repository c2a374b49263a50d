/*
 * Builds the Apollo compiled selection set for an SSO login root field that takes the ssoToken
 * variable. The outcome is a union. On NGPSSOLoginSuccess it selects a non-null account whose
 * Account fields come from the shared OwnedProfiles selections. On NGPSSOLoginFailure it selects a
 * cause and a localized string whose value is requested in the locale variable. The operation
 * therefore needs both ssoToken and locale bound. Properties are declared from the leaves up,
 * because each one references lists above it.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.NetflixAppPlatform
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginOutcome

object VolleyError {

  /**
   * __typename is requested so the parser can confirm that the account is an Account before it
   * applies the OwnedProfiles fields.
   */
  private val accountSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledFragment.Builder(
      typeCondition = "Account", possibleTypes = listOf("Account")
  ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.a.OwnedProfiles.selections).build())

  private val accountFieldSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "account",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.JSONException.type)
  ).selections(accountSelections).build())

  /**
   * locale is an argument of the nested value field rather than of the root field, so it affects
   * only the failure branch's text.
   */
  private val localeValueSelections: List<CompiledSelection> = CompiledField.Builder(
      name = "value", type = com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar
  ).arguments(
      listOf(
          CompiledArgument(
              name = "locale", value = CompiledVariable("locale")
          )
      )
  ).build().let { field ->
    listOf(field)
  }

  /**
   * cause is non-null, so every failure response must carry it, while localizedString is nullable
   * and may be missing.
   */
  private val localizedStringSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "cause",
      type = CompiledNotNullType(NetflixAppPlatform.NetflixAppPlatformImpl.type)
  ).build(), CompiledField.Builder(
      name = "localizedString", type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedString.localizedString
  ).selections(localeValueSelections).build())

  private val ssoLoginSelections: List<CompiledSelection> = listOf(CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.StringScalar.stringScalar)
  ).build(), CompiledFragment.Builder(
      typeCondition = "NGPSSOLoginSuccess", possibleTypes = listOf("NGPSSOLoginSuccess")
  ).selections(accountFieldSelections).build(), CompiledFragment.Builder(
      typeCondition = "NGPSSOLoginFailure", possibleTypes = listOf("NGPSSOLoginFailure")
  ).selections(localizedStringSelections).build())

  /**
   * let wraps the single root field in the one-element list that selections() returns.
   */
  private val ssoTokenSelections: List<CompiledSelection> = CompiledField.Builder(
      name = "", type = NgpSsoLoginOutcome.ngpSsoLoginOutcome
  ).arguments(
      listOf(
          CompiledArgument(
              name = "ssoToken", value = CompiledVariable("ssoToken")
          )
      )
  ).selections(ssoLoginSelections).build().let { field ->
    listOf(field)
  }

  /**
   * Root field selections of the operation.
   */
  @JvmStatic
  fun selections(): List<CompiledSelection> {
    return ssoTokenSelections
  }
}

/*
 * Describes a GraphQL mutation that exchanges an SSO token for account data through Apollo's
 * Mutation interface. The constructor properties feed the query variables: serializeVariables
 * hands the whole object to SsoInputAdapter, while document() supplies the query text that
 * references them. Responses are read by the LoginAdapters adapter into the nested Data classes,
 * where the login result holds either a success branch with account fields or a failure branch
 * with a cause. rootField builds the compiled root field from a runtime-decoded name and the
 * selections from VolleyError.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.os.Process
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.NetflixAppPlatform
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.c.LoginAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.SsoInputAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountData

/**
 * Each property maps to one query variable: ssoToken is required, avatarDimension sizes the avatar
 * in the profile fragment, and locale is the optional language for the failure message.
 */
data class NgpSSOLoginMutation(
  val ssoToken: String,
  val avatarDimension: ProfileAvatarDimension,
  val locale: String?,
) : Mutation<NgpSSOLoginMutation.Data> {
  override fun id(): String = ""

  /**
   * The result is selected through inline fragments on its type, and the avatar dimension is used
   * only inside profileFields, which is reached through accountFields.
   */
  override fun document(): String =
    "mutation NgpSSOLogin(\$ssoToken: String!, \$avatarDimension: ProfileAvatarDimension!, \$locale: String) { ngpSSOLogin(ssoToken: \$ssoToken) { __typename ... on NGPSSOLoginSuccess { account { __typename ...accountFields } } ... on NGPSSOLoginFailure { cause localizedString { value(locale: \$locale) } } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

  override fun name(): String = ""

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // All variable writing is delegated to SsoInputAdapter, which receives this instance rather
    // than individual values.
    SsoInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> {
    // obj() wraps the adapter so it reads a JSON object into Data.
    val adapter = LoginAdapters.SsoLoginAdapter.obj()
    return adapter
  }

  override fun rootField(): CompiledField {
    // The field name comes from decodeName using values read at runtime from Process; intern()
    // returns the pooled String instance for that name.
    val builder = CompiledField.Builder(
      name = decodeName(
        "",
        (19 - (Process.myTid() shr 22)).toByte(),
        Process.getGidForName("") + 5,
      ).intern(),
      type = com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation,
    )
    val selections = VolleyError.selections()
    val builderSelections = builder.selections(
      selections = selections,
    )
    val root = builderSelections.build()
    return root
  }

  data class Data(
    val ngpSSOLogin: NgpSSOLogin?,
  ) : Mutation.Data

  /**
   * Either branch may be null; __typename carries the concrete result type the server returned.
   */
  data class NgpSSOLogin(
    val __typename: String,
    val onNGPSSOLoginSuccess: OnNGPSSOLoginSuccess?,
    val onNGPSSOLoginFailure: OnNGPSSOLoginFailure?,
  )

  data class OnNGPSSOLoginSuccess(
    val account: Account,
  )

  data class Account(
    val __typename: String,
    val accountFields: AccountData,
  )

  /**
   * cause is non-null whenever this branch exists, while the localized text and its value may each
   * be absent.
   */
  data class OnNGPSSOLoginFailure(
    val cause: NetflixAppPlatform.NetflixAppPlatformImpl,
    val localizedString: LocalizedString?,
  )

  data class LocalizedString(
    val `value`: String?,
  )

  companion object {
    private val cipherTable = charArrayOf()
    private const val CIPHER_COLUMNS = 2

    // Decodes an encoded string: pairwise table substitution followed by an XOR mask.
    private fun decodeName(encoded: String, shift: Byte, length: Int): String {
      val source = encoded.toCharArray()
      val table = cipherTable
      val columns = CIPHER_COLUMNS
      val result = CharArray(length)
      val pairEnd: Int
      // For an odd length the last character has no partner, so it is only shifted down and left
      // out of the pair loop; length 5 gives pairEnd 4, pairs at 0-1 and 2-3, and the fifth
      // character handled here.
      if (length % 2 != 0) {
        pairEnd = length - 1
        result[pairEnd] = (source[pairEnd].code - shift).toChar()
      } else {
        pairEnd = length
      }
      if (pairEnd > 1) {
        var index = 0
        while (index < pairEnd) {
          val first = source[index].code
          val second = source[index + 1].code
          // Equal pairs skip the table and are shifted like the trailing odd character.
          if (first == second) {
            result[index] = (first - shift).toChar()
            result[index + 1] = (second - shift).toChar()
          } else {
            // Each code splits into a row and column by the column count; with 2 columns a code of
            // 7 gives row 3, column 1.
            var firstRow = first / columns
            var firstColumn = first % columns
            var secondRow = second / columns
            var secondColumn = second % columns
            // Same column: each row steps back one, wrapping modulo the column count, so row 0
            // becomes row 1 with 2 columns.
            if (firstColumn == secondColumn) {
              firstRow = (firstRow + columns - 1) % columns
              secondRow = (secondRow + columns - 1) % columns
              result[index] = table[firstRow * columns + firstColumn]
              result[index + 1] = table[secondRow * columns + secondColumn]
            } else if (firstRow == secondRow) {
              firstColumn = (firstColumn + columns - 1) % columns
              secondColumn = (secondColumn + columns - 1) % columns
              result[index] = table[firstRow * columns + firstColumn]
              result[index + 1] = table[secondRow * columns + secondColumn]
            } else {
              result[index] = table[firstRow * columns + secondColumn]
              result[index + 1] = table[secondRow * columns + firstColumn]
            }
          }
          index += 2
        }
      }
      // The XOR mask applies to every position after substitution, including the odd trailing
      // character.
      for (i in 0 until length) {
        result[i] = (result[i].code xor 0x359a).toChar()
      }
      return String(result)
    }
  }
}

/*
 * Defines an Apollo GraphQL query that asks the server about the availability of the UPI handle
 * passed in, with a reply typed either as UPIHandleAvailable, carrying a localized description, or
 * as UPIHandleUnavailableError, carrying an alert. Apollo sends the document() text and writes the
 * handle through serializeVariables, then parses the reply with adapter() into the nested Data
 * classes. rootField() takes its name from decrypt, which shares the companion's key, mask and
 * salt and a lock on NoConnectionError.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils
import android.widget.ExpandableListView

import com.a.c.NoConnectionError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.UpiHandleAvailabilityAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.UpiHandleAvailabilityQueryVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.UpiHandleAvailabilitySelections
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request

data class UpiHandleAvailabilityQuery(val handle: String) : Query<UpiHandleAvailabilityQuery.Data> {
  override fun id(): String = ""

  override fun name(): String = "upiHandleAvailability"

  /**
   * The fragment definitions follow the operation in the same string, so the server can resolve
   * the ...localizedStringFields and ...alertFields spreads.
   */
  override fun document(): String =
      "query upiHandleAvailability(${'$'}handle: String!) { upiHandleAvailability(handle: ${'$'}handle) { __typename ... on UPIHandleAvailable { localizedDescription { __typename ...localizedStringFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"

  override fun adapter(): Adapter<Data> = UpiHandleAvailabilityAdapters.DataAdapter.obj()

  /**
   * Combines the decrypt result as the field name, the schema's Query type and the generated
   * selection set.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
          name = decrypt((51566 - TextUtils.lastIndexOf("", '0', 0)).toChar(), "", "",
              -1 - ExpandableListView.getPackedPositionChild(0L), "").intern(),
          type = com.netflix.nfgsdk.internal.graphql.data.a.Query.type
      ).
    selections(UpiHandleAvailabilitySelections.selections())
      .build()

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    UpiHandleAvailabilityQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * upiHandleAvailability is nullable, so a null root field in the reply becomes null here.
   */
  data class Data(
    val upiHandleAvailability: UpiHandleAvailability?
  ) : Query.Data

  /**
   * The two on* fields mirror the two inline fragments in the document, and __typename names the
   * concrete type the server returned.
   */
  data class UpiHandleAvailability(
    val __typename: String,
    val onUPIHandleAvailable: OnUPIHandleAvailable?,
    val onUPIHandleUnavailableError: OnUPIHandleUnavailableError?
  )

  data class OnUPIHandleAvailable(
    val localizedDescription: LocalizedDescription?
  )

  data class LocalizedDescription(
    val __typename: String,
    val localizedStringFields: Request
  )

  data class OnUPIHandleUnavailableError(
    val alert: Alert?
  )

  data class Alert(
    val __typename: String,
    val alertFields: AlertFields
  )

  companion object {
    /**
     * mask, salt and key are XORed into every output character of decrypt.
     */
    private var mask = 0

    private var salt = '\u0000'

    private var key = -809786601744612867L

    // Decodes an obfuscated string with a keystream seeded from the given arguments.
    private fun decrypt(rand1: Char, str1: String, str2: String, rand2: Int,
        encd: String): String {
      val enc1 = encd.toCharArray()
      val seed = str2.toCharArray()
      val str = str1.toCharArray()
      // The loop writes the shared NoConnectionError.valueOf, so this lock keeps concurrent
      // decrypt calls from overwriting each other's values.
      synchronized(NoConnectionError.NetworkError) {
        // Working copies leave the argument arrays unchanged.
        val local1 = str.clone() as CharArray
        val local2 = seed.clone() as CharArray
        local1[0] = (rand1.code xor local1[0].code).toChar()
        local2[2] = local2[2] + rand2

        val result = CharArray(enc1.size)
        // For i = 0, next is 2 and following is 3: 32718 * local1[0] + local2[2] is split mod
        // 65535 into local1[3], while the matching quotient for slot 3 goes into local2[3].
        for (i in 0 until enc1.size) {
          val next = (i + 2) % 4
          val following = (i + 3) % 4
          val addr = 32718 * local1[i % 4].code + local2[next].code
          NoConnectionError.valueOf = (addr % 65535).toChar()
          local2[following] = ((32718 * local1[following].code + local2[next].code) / 65535).toChar()
          local1[following] = NoConnectionError.valueOf
          // The XOR runs on Longs, and toInt().toChar() keeps only the low 16 bits.
          result[i] = (enc1[i].code.toLong() xor local1[following].code.toLong() xor key xor mask.toLong() xor salt.code.toLong()).toInt().toChar()
        }

        return String(result)
      }
    }
  }
}

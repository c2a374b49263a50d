/*
 * Defines an Apollo GraphQL query that fetches one aggregated stat value by name, along with the
 * data classes its response is parsed into. The Query methods supply the text, id, name, root
 * field, variable serializer and response adapter, and variables and responses go through adapters
 * in the c package. The root field's name is built at run time by the companion's decoder. That
 * decoder needs its keys set by the companion init and holds a lock while it uses a shared static
 * index.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.View

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public data class GetAggregatedStatValueQuery(
  public val aggregatedStatName: String
) : Query<GetAggregatedStatValueQuery.Data> {
  public override fun id(): String = "47275d567405d2209289f74be27a09cada8a97a6178b340ea03281f05c1736a9"

  public override fun document(): String =
      "query GetAggregatedStatValue(${'$'}aggregatedStatName: ID!) { ngpStat_aggregatedStatValue(statDefinitionName: ${'$'}aggregatedStatName) { __typename ...aggregatedStatOutcome } }  fragment aggregatedStatOutcome on NGPStat_StatValueOutcome { __typename ... on NGPStat_StatValueSuccess { statDefinitionName aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_StatValueNotFoundError { __typename } }"

  public override fun name(): String = "GetAggregatedStatValue"

  public override fun rootField(): CompiledField = CompiledField.Builder(
      decrypt("\ua039\uc986\u1ba5\ub505", 4 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
      com.netflix.nfgsdk.internal.graphql.data.a.Query.type
  ).selections(
      com.netflix.nfgsdk.internal.graphql.data.e.NetworkError.selections()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    com.netflix.nfgsdk.internal.graphql.data.c.GetAggregatedStatValueQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> =
      com.netflix.nfgsdk.internal.graphql.data.c.JSONException.AggregatedStatDataAdapter.valueOf.obj()

  public data class Data(
    public val ngpStat_aggregatedStatValue: NgpStat_aggregatedStatValue?
  ) : Query.Data

  public data class NgpStat_aggregatedStatValue(
    public val __typename: String,
    public val aggregatedStatOutcome: com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcome
  )

  public companion object {
    // Keys for the string decoder below
    private var cipherKey1: Char = '\u0000'
    private var cipherKey2: Char = '\u0000'
    private var cipherKey3: Char = '\u0000'
    private var cipherKey4: Char = '\u0000'

    /**
     * This block runs after the zero initializers above because it is declared after them; if it
     * were placed before them, the keys would be reset to zero.
     */
    init {
      initKeys()
    }

    private fun initKeys() {
      cipherKey1 = '\uA691'
      cipherKey2 = '\u05D5'
      cipherKey3 = '\uBD8D'
      cipherKey4 = '\u7527'
    }

    // Decodes an obfuscated string constant, two chars per block over 16 rounds
    private fun decrypt(encoded: String, length: Int): String {
      val input: CharArray = encoded.toCharArray()
      // The loop index lives in a shared static field, so the lock stops concurrent calls from
      // moving each other's position.
      synchronized(com.a.c.VolleyError.AuthFailureError) {
        val output: CharArray = CharArray(input.size)
        com.a.c.VolleyError.valueOf = 0
        val block = CharArray(2)
        while (com.a.c.VolleyError.valueOf < input.size) {
          block[0] = input[com.a.c.VolleyError.valueOf]
          // Input is read in pairs, so an odd-length input would index past the end.
          block[1] = input[com.a.c.VolleyError.valueOf + 1]
          // The sum falls by 40503 each round, from 58224 to 58224 - 16 * 40503 = -589824 after
          // the last round.
          var sum: Int = 58224
          var round: Int = 0
          while (round < 16) {
            val mix1 = (block[0].code + sum) xor ((block[0].code shl 4) + cipherKey3.code) xor ((block[0].code ushr 5) + cipherKey1.code)
            // toChar keeps the low 16 bits, so the Int arithmetic wraps within the char range.
            block[1] = (block[1].code - mix1).toChar()
            val mix0 = (block[1].code + sum) xor ((block[1].code shl 4) + cipherKey2.code) xor ((block[1].code ushr 5) + cipherKey4.code)
            block[0] = (block[0].code - mix0).toChar()
            sum -= 40503
            round++
          }
          output[com.a.c.VolleyError.valueOf] = block[0]
          output[com.a.c.VolleyError.valueOf + 1] = block[1]
          com.a.c.VolleyError.valueOf += 2
        }
        // The output is cut to length chars; a length above the input size would throw.
        return String(output, 0, length)
      }
    }
  }
}

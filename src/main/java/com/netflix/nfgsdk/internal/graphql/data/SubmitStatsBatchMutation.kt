/*
 * Describes the SubmitStatsBatch mutation, which sends a list of stat values in one request and
 * gets back one outcome per entry. SubmitStatsBatchVariablesAdapter writes the variables.
 * SubmitStatsBatchResponseAdapter.StatValuesAdapter parses the reply into Data, whose list pairs
 * each __typename with its statOutcome fragment. These are plain classes whose equals, hashCode
 * and toString are written out to compare and print every property, as a data class would.
 * rootField builds its field name with the companion's decode helper.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils
import com.a.c.Request.ResourceLocationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStat_SubmitStatValueInput
import com.netflix.nfgsdk.internal.graphql.data.c.SubmitStatsBatchVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.SubmitStatsBatchResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.StatOutcome

/**
 * statsArray must hold no nulls to match [NGPStat_SubmitStatValueInput!]!. The type allows an
 * empty list.
 */
class SubmitStatsBatchMutation(val statsArray: List<NGPStat_SubmitStatValueInput>) : Mutation<SubmitStatsBatchMutation.Data> {

override fun id(): String = ""


override fun name(): String = "SubmitStatsBatch"


override fun document(): String {
  // Only NGPStat_SubmitStatValueSuccess carries statDefinitionName, statValue and
  // aggregatedStatValue. The two error types select only __typename, so they differ only by type
  // name.
  return "mutation SubmitStatsBatch(\$statsArray: [NGPStat_SubmitStatValueInput!]!) { ngpStat_submitStatValues(data: \$statsArray) { __typename ...statOutcome } }  fragment statOutcome on NGPStat_SubmitStatValueOutcome { __typename ... on NGPStat_SubmitStatValueSuccess { statDefinitionName statValue aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_ArchivedStatDefinitionError { __typename } }"
}

override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SubmitStatsBatchVariablesAdapter.toJson(writer, customScalarAdapters, this)
}

override fun adapter(): Adapter<Data> = SubmitStatsBatchResponseAdapter.StatValuesAdapter.obj()


/**
 * The field name is produced by decode on every call. intern() makes the results of repeated calls
 * share one String instance.
 */
override fun rootField(): CompiledField {
      return CompiledField.Builder(decode("", 1 - TextUtils.indexOf("", "", 0, 0)).intern(), com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation as CompiledType).selections(com.netflix.nfgsdk.internal.graphql.data.e.logIx.values()).build()
    }


  /**
   * Elements may be null, which matches the nullable() element adapter that StatValuesAdapter
   * uses.
   */
  class Data(val ngpStat_submitStatValues: List<NgpStatSubmitStatValue?>) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false


      // List equality compares element by element, using NgpStatSubmitStatValue.equals on each
      // pair.
      if (ngpStat_submitStatValues != other.ngpStat_submitStatValues) return false

      return true
    }

    override fun hashCode(): Int {
      return ngpStat_submitStatValues.hashCode()
    }

    override fun toString(): String {
      return "Data(ngpStat_submitStatValues=$ngpStat_submitStatValues)"
    }
  }

  /**
   * statOutcome comes from the same JSON object as __typename; TypenameAdapter rewinds the reader
   * to read it.
   */
  class NgpStatSubmitStatValue(val __typename: String, val statOutcome: StatOutcome) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is NgpStatSubmitStatValue) return false


      if (__typename != other.__typename) return false
      if (statOutcome != other.statOutcome) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      // Combines the two hashes the same way a data class does: if __typename hashes to 1 and
      // statOutcome to 2, the result is 31 * 1 + 2 = 33.
      result = 31 * result + statOutcome.hashCode()
      return result
    }

    override fun toString(): String {
      return "NgpStat_submitStatValue(__typename=$__typename, statOutcome=$statOutcome)"
    }
  }

  /**
   * Equality and hash depend only on statsArray, so two mutations with equal lists behave as the
   * same key.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubmitStatsBatchMutation) return false


    if (statsArray != other.statsArray) return false

    return true
  }

  override fun hashCode(): Int {
      return statsArray.hashCode()
    }

  override fun toString(): String {
      return "SubmitStatsBatchMutation(statsArray=$statsArray)"
    }

  companion object {
    /**
     * Passed as the first argument of JSONException and also used as the multiplier of each
     * character's offset in decode.
     */
    private const val STRING_KEY = -8828279962342190281L

    // Decodes an obfuscated string; the first four decoded chars seed the XOR and are dropped.
    private fun decode(encoded: String?, offset: Int): String {
        val chars = encoded?.toCharArray()
        // The loop index (values) and offset (valueOf) live in shared static fields of
        // ResourceLocationType. The whole pass therefore holds the lock on
        // ResourceLocationType.AuthFailureError, since two concurrent unlocked calls would
        // overwrite each other's index.
        return synchronized(ResourceLocationType.AuthFailureError) {
            val decoded = ResourceLocationType.JSONException(STRING_KEY, chars, offset)
            ResourceLocationType.values = 4
            while (ResourceLocationType.values < decoded.size) {
                ResourceLocationType.valueOf = ResourceLocationType.values - 4
                // For index 6, for example, the mask is char 2 (6 % 4) XOR 2 * STRING_KEY. The
                // result is truncated to a Char.
                decoded[ResourceLocationType.values] = (decoded[ResourceLocationType.values].code.toLong()
                        xor decoded[ResourceLocationType.values % 4].code.toLong()
                        xor ResourceLocationType.valueOf * STRING_KEY).toInt().toChar()
                ResourceLocationType.values++
            }
            String(decoded, 4, decoded.size - 4)
        }
    }
  }
}

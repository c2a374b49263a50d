package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.a.TokenRequest

object TokenRequestAdapter : Adapter<TokenRequest> {
  private var chars = CharArray(0)

  override fun `fromJson`(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TokenRequest {
    throw IllegalStateException("Input type used in output position")
  }

  override fun `toJson`(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TokenRequest) {
    if (value.token is Optional.Present) {
      writer.name("token")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.token)
    }
    
    if (value.extraField is Optional.Present) {
      writer.name(decode(intArrayOf(), true, "").intern())
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.extraField)
    }
    
    if (value.durationMs is Optional.Present) {
      writer.name("durationMs")
      NullableIntAdapter.optional().toJson(writer, customScalarAdapters, value.durationMs)
    }
    
  }

  private fun decode(params: IntArray, reverse: Boolean, flags: String?): String {
    // Encode string to bytes
    val flagBytes = flags?.toByteArray(Charsets.ISO_8859_1)
    // The key table is blank: with no params there is nothing to decode, so the name stays empty.
    if (params.isEmpty()) return ""

    // Synchronize to avoid concurrent modification
    return synchronized(chars) {
      // Extract params array into individual integers
      val (start, len, offset, shift) = params

      // Extract substring to decode
      var output = chars.copyOfRange(start, start + len)

      // Shift string characters, each one chained to the previous result
      flagBytes?.let { bytes ->
        val shifted = CharArray(len)
        var c = 0
        for (i in 0 until len) {
          shifted[i] = if (bytes[i].toInt() == 1) {
            (2 * output[i].code + 1 - c).toChar()
          } else {
            (2 * output[i].code - c).toChar()
          }
          c = shifted[i].code
        }
        output = shifted
      }

      // Rotate characters
      if (shift > 0) {
        val tmp = CharArray(len)

        output.copyInto(tmp, 0, 0, len)
        tmp.copyInto(output, len - shift, 0, shift)
        tmp.copyInto(output, 0, shift, len - shift + shift)
      }

      // Reverse string
      if (reverse) {
        output = CharArray(len) { output[len - it - 1] }
      }

      // Subtract offset from characters
      if (offset > 0) {
        output = CharArray(len) { output[it] - params[2] }
      }

      // Re-combine to string
      String(output)
    }
  }
}

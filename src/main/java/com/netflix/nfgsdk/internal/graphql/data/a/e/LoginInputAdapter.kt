/*
 * Writes a TimeoutError value as a GraphQL input object, always emitting userLoginId and password
 * and adding countryCode only when it is Optional.Present. Reading JSON back into this type is not
 * supported and throws.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.a.TimeoutError

object LoginInputAdapter : Adapter<TimeoutError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TimeoutError) {
    writer.name("userLoginId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userLoginId)
    
    writer.name("password")
    StringAdapter.toJson(writer, customScalarAdapters, value.password)
    
    // An Absent countryCode leaves the key out of the object entirely, while Present(null) still
    // writes the key with a JSON null.
    if (value.countryCode is Optional.Present) {
      writer.name("countryCode")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.countryCode)
    }
    
  }
}

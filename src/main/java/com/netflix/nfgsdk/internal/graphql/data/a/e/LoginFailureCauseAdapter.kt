/*
 * Converts LoginFailureCause to and from its GraphQL string form. fromJson maps the string read
 * through valueOf, and toJson writes rawValue.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause

object LoginFailureCauseAdapter : Adapter<LoginFailureCause> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginFailureCause {
    // A JSON null fails here with NullPointerException before any mapping happens.
    val rawValue = reader.nextString()!!
    return LoginFailureCause.Companion.valueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LoginFailureCause) {
    writer.value(value.rawValue)
  }
}

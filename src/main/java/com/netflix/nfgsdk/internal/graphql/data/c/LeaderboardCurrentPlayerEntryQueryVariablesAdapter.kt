/*
 * Writes the variables of LeaderboardCurrentPlayerEntryQuery as a single string entry,
 * leaderboardName. fromJson always throws IllegalStateException, so this adapter is for output
 * only.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery

object LeaderboardCurrentPlayerEntryQueryVariablesAdapter : Adapter<LeaderboardCurrentPlayerEntryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardCurrentPlayerEntryQuery {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Only the key and value are written, so the caller must already be inside an open JSON object
   * and must close it.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LeaderboardCurrentPlayerEntryQuery) {
    writer.name("leaderboardName")
    StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
  }
}

/*
 * Writes a LeaderboardPlayerCentricEntriesQuery as two named JSON values, the string
 * leaderboardName and the int maxEntries; it can only write, never read.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardPlayerCentricEntriesQuery

object LeaderboardAdapter : Adapter<LeaderboardPlayerCentricEntriesQuery> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): LeaderboardPlayerCentricEntriesQuery {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Only names and values are written, with no beginObject or endObject, so the caller must
     * already have an object open on the writer.
     */
    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: LeaderboardPlayerCentricEntriesQuery) {
        writer.name("leaderboardName")
        StringAdapter.toJson(writer, adapters, value.leaderboardName)
        writer.name("maxEntries")
        IntAdapter.toJson(writer, adapters, value.maxEntries)
    }
}

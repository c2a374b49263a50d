/*
 * Writes the variables of a top-entries leaderboard query, leaderboardName and maxEntries. It
 * cannot read them back, because fromJson always throws IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TimeoutError : Adapter<com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery) {
        writer.name("leaderboardName")
        StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
        writer.name("maxEntries")
        // IntAdapter takes a non-null Int, so maxEntries is always written as a number. This
        // differs from the nullable first and last page sizes of the paging queries.
        IntAdapter.toJson(writer, customScalarAdapters, value.maxEntries)
    }
}

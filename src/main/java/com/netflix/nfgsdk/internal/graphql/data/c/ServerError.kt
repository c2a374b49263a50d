/*
 * Writes the variables of a backward leaderboard page query: leaderboardName first, then last and
 * before. It only works in one direction, because fromJson always throws IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ServerError : Adapter<com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery) {
        writer.name("leaderboardName")
        StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
        writer.name("last")
        // last and before are written even when null, as explicit JSON nulls. leaderboardName goes
        // through the non-null StringAdapter instead.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.last)
        writer.name("before")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.before)
    }
}

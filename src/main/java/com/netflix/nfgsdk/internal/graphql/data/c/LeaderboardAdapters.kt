/*
 * Reads and writes the JSON response of the leaderboard top-entries query through nested Apollo
 * adapters: the data root holds a nullable ngpLeaderboard union, the union reads __typename and,
 * only for NGPLeaderboard, the name and topEntries fields, and topEntries reads its own __typename
 * before passing the same object to a fragment adapter. The two __typename adapters read their
 * object twice, once for the type name and again after reader.rewind(), so callers wrap them in
 * obj(true), which buffers the object first. Writing follows the same nesting and puts the
 * type-specific fields into the object that holds __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.OnNGPLeaderboard as NgpLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.Data as Data
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.TopEntries as TopEntries
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.NgpLeaderboard as Union
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError.NoConnectionErrorAdapter as TopEntriesFragmentAdapter

object LeaderboardAdapters {
  object NgpLeaderboardAdapter : Adapter<Data> {
    private val RESPONSE_NAMES: List<String> = listOf("ngpLeaderboard")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var ngpLeaderboard: Union? = null

      while (true) {
        // selectName returns the index of a known name, and the loop stops on any other result,
        // which is how the end of the object is reached; a missing key leaves the field null.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the union object so UnionAdapter can rewind it, and nullable() turns
          // a JSON null into a null field instead of failing.
          0 -> ngpLeaderboard = UnionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(ngpLeaderboard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("ngpLeaderboard")
      UnionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
    }
  }

  object UnionAdapter : Adapter<Union> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Union {
      var ngpLeaderboard: NgpLeaderboard? = null
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without __typename the union cannot be matched to a concrete type, so reading fails here
      // with IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }
      // The first pass skipped every key except __typename, so rewinding to the start of the
      // buffered object lets LeaderboardAdapter read name and topEntries.
      reader.rewind()

      // Leaderboard fields are only read when the concrete type is NGPLeaderboard
      if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
        ngpLeaderboard = LeaderboardAdapter.fromJson(reader, customScalarAdapters)
      }

      return Union(__typename, ngpLeaderboard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Union) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Leaderboard fields go into the same object as __typename, matching how they are read; any
      // other type name writes only __typename.
      if (value.onNGPLeaderboard != null) {
        LeaderboardAdapter.toJson(writer, customScalarAdapters, value.onNGPLeaderboard!!)
      }
    }
  }

  object LeaderboardAdapter : Adapter<NgpLeaderboard> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "topEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLeaderboard {
      var name: String? = null
      var topEntries: TopEntries? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> topEntries = FragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // name is required: if the response omits it, the !! throws NullPointerException, while a
      // missing topEntries stays null.
      return NgpLeaderboard(name!!, topEntries)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLeaderboard) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("topEntries")
      FragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.topEntries)
    }
  }

  object FragmentAdapter : Adapter<TopEntries> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopEntries {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      check(__typename != null) {
        "__typename was not found"
      }
      reader.rewind()

      // After the rewind, the fragment adapter reads the topEntries object from its start.
      val topEntriesFragment = TopEntriesFragmentAdapter.fromJson(reader, customScalarAdapters)

      return TopEntries(__typename!!, topEntriesFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopEntries) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written right after __typename in the same object, not in a
      // nested one.
      TopEntriesFragmentAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
    }
  }
}

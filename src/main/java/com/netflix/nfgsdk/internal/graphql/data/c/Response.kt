/*
 * Pairs a plain response holder with the adapters for LeaderboardCurrentPlayerEntryQuery data.
 * Parsing runs LeaderboardDataAdapter, then LeaderboardAdapter, then OnLeaderboardAdapter, then
 * LeaderboardEntryAdapter, and finally EntryFragmentAdapter. Each typename-checking adapter first
 * reads __typename, then rewinds the buffered object and parses it again for its type-specific
 * fields. Writing follows the same chain, putting conditional fields into the same JSON object as
 * __typename.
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
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType as EntryFragment
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError.ResourceLocationTypeAdapter as EntryFragmentAdapter
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery.NgpLeaderboard as Leaderboard
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery.Data as LeaderboardData
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery.CurrentPlayerEntry as LeaderboardEntry
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery.OnNGPLeaderboard as OnLeaderboard

/**
 * With the no-argument constructor, statusCode is 0, body and headers are null, and cached is
 * false until callers assign the fields.
 */
open class Response(
) {
  @JvmField
  var statusCode: Int = 0

  @JvmField
  var body: ByteArray? = null

  @JvmField
  var headers: Map<String, String>? = null

  @JvmField
  var cached: Boolean = false

  constructor(statusCode: Int, body: ByteArray?, headers: Map<String, String>?, cached: Boolean) : this() {
    this.statusCode = statusCode
    this.body = body
    this.headers = headers
    this.cached = cached
  }
  
  /**
   * This form always records a fresh success, setting statusCode to 200 and cached to false
   * whatever the body holds.
   */
  constructor(body: ByteArray?, headers: Map<String, String>?) : this() {
    statusCode = 200
    this.body = body
    this.headers = headers
    cached = false
  }

  companion object{
    /**
     * The body is empty, so calls discard the throwable, message and args and have no effect.
     */
    @JvmStatic
    fun logError(e: Throwable?, message: String?, vararg args : Any?){}
  }

  object LeaderboardDataAdapter : Adapter<LeaderboardData> {
    private val RESPONSE_NAMES = listOf("ngpLeaderboard")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardData {
      var ngpLeaderboard: Leaderboard? = null
      // The loop keeps reading while selectName returns index 0 for ngpLeaderboard and stops at
      // any other result. A repeated key overwrites the earlier value, and a missing key leaves
      // ngpLeaderboard null.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // obj(true) buffers the nested object so LeaderboardAdapter can rewind it, and nullable()
        // turns a JSON null into a null Leaderboard.
        ngpLeaderboard = LeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
      }
      return LeaderboardData(ngpLeaderboard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LeaderboardData) {
      writer.name("ngpLeaderboard")
      LeaderboardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
    }
  }

  object LeaderboardAdapter : Adapter<Leaderboard> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard {
      var typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // A missing __typename throws IllegalStateException, since the fragment choice below depends
      // on it.
      check(typename != null) { "__typename was not found" }
      // The __typename loop has already consumed fields, so rewinding to the start of the buffered
      // object lets OnLeaderboardAdapter read name and currentPlayerEntry from the beginning.
      reader.rewind()
      // Leaderboard fields are only read when the typename matches
      val onLeaderboard: OnLeaderboard? =
        if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), typename)) {
          OnLeaderboardAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
      return Leaderboard(typename, onLeaderboard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Leaderboard) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      val onLeaderboard = value.onNGPLeaderboard
      if (onLeaderboard != null) {
        // The inline fields go into the same object as __typename rather than under a nested key.
        OnLeaderboardAdapter.toJson(writer, customScalarAdapters, onLeaderboard)
      }
    }
  }

  object OnLeaderboardAdapter : Adapter<OnLeaderboard> {
    private val RESPONSE_NAMES = listOf("name", "currentPlayerEntry")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnLeaderboard {
      var name: String? = null
      var currentPlayerEntry: LeaderboardEntry? = null
      while (true) {
        // Index 0 is name and index 1 is currentPlayerEntry, and any other result ends the object.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> currentPlayerEntry = LeaderboardEntryAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If name never appeared, the !! throws NullPointerException, while currentPlayerEntry may
      // stay null.
      return OnLeaderboard(name!!, currentPlayerEntry)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OnLeaderboard) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("currentPlayerEntry")
      // A null currentPlayerEntry is written as a JSON null, so the key is always present.
      LeaderboardEntryAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentPlayerEntry)
    }
  }

  object LeaderboardEntryAdapter : Adapter<LeaderboardEntry> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntry {
      var typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      check(typename != null) { "__typename was not found" }
      // Rewinding lets EntryFragmentAdapter see every field of the entry, including those read
      // before the typename check.
      reader.rewind()
      // Entry fragment is only read when the typename matches
      val entryFragment: EntryFragment? =
        if (possibleTypes("NGPLeaderboard_Entry").evaluate(customScalarAdapters.variables(), typename)) {
          EntryFragmentAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
      return LeaderboardEntry(typename, entryFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LeaderboardEntry) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      val entryFragment = value.leaderboardEntry
      if (entryFragment != null) {
        // The fragment's fields are merged into the current object after __typename.
        EntryFragmentAdapter.toJson(writer, customScalarAdapters, entryFragment)
      }
    }
  }
}

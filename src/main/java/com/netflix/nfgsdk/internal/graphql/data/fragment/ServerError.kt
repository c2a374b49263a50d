/*
 * Converts a ranked entry between JSON and Request.ResourceLocationType.
 * ResourceLocationTypeAdapter reads four keys in any order and passes the player object to
 * PlayerAdapter, wrapped with obj(true) so the object is buffered. PlayerAdapter takes __typename,
 * rewinds to the start of the player object and lets logVDump.LogDAdapter read the public user
 * fields from it. Writing follows the same path, and both parts of a player go into one JSON
 * object.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ServerError {
  object ResourceLocationTypeAdapter : Adapter<Request.ResourceLocationType> {
    private val RESOURCE_NAMES = listOf("position", "rank", "statValue", "player")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.ResourceLocationType {
      var position: Int? = null
      var rank: Int? = null
      var statValue: Any? = null
      var player: Request.ResourceLocationType.Player? = null
      loop@ while (true) {
        // The indexes follow RESOURCE_NAMES: 0 is position, 1 is rank, 2 is statValue and 3 is
        // player; any other result ends the loop.
        when (reader.selectName(RESOURCE_NAMES)) {
          0 -> position = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter accepts the stat value in whatever JSON shape it arrives, such as a number
          // or a string, so this value has no fixed type.
          2 -> statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> player = PlayerAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // All four keys are required: a missing key leaves its variable null, and the assertion for
      // that variable throws.
      return Request.ResourceLocationType(
        position = position!!,
        rank = rank!!,
        statValue = statValue!!,
        player = player!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request.ResourceLocationType) {
      writer.name("position")
      IntAdapter.toJson(writer, customScalarAdapters, value.position)
      writer.name("rank")
      IntAdapter.toJson(writer, customScalarAdapters, value.rank)
      writer.name("statValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
      writer.name("player")
      PlayerAdapter.obj(true).toJson(writer, customScalarAdapters, value.player)
    }
  }

  object PlayerAdapter : Adapter<Request.ResourceLocationType.Player> {
    private val TYPENAME_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.ResourceLocationType.Player {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(TYPENAME_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws IllegalStateException when the player object carries no __typename.
      check(__typename != null) { "__typename was not found" }
      // The fragment reads its fields from the start of the same object.
      reader.rewind()
      val publicUser = logVDump.LogDAdapter.fromJson(reader, customScalarAdapters)
      return Request.ResourceLocationType.Player(
        __typename = __typename,
        publicUser = publicUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request.ResourceLocationType.Player) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The public user's fields are written beside __typename in the same object, which mirrors
      // the rewind in fromJson.
      logVDump.LogDAdapter.toJson(writer, customScalarAdapters, value.publicUser)
    }
  }
}

/*
 * Converts a paged connection between JSON and EntryConnection values. NoConnectionErrorAdapter
 * reads pageInfo and edges, sending pageInfo to PageInfoAdapter, each edge to EdgeAdapter and each
 * edge's node to NodeAdapter. PageInfoAdapter and NodeAdapter first read __typename, then rewind
 * the same object so that a fragment adapter from another class can read the remaining fields from
 * its start. Rewinding needs the object wrapped with obj(true), which buffers it; EdgeAdapter
 * never rewinds, so it is wrapped with obj(false). Writing mirrors reading, and the obj wrappers
 * open and close each JSON object.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class ParseError {
  object NoConnectionErrorAdapter : Adapter<EntryConnection> {
    private val RESPONSE_NAMES = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntryConnection {
      var pageInfo: EntryConnection.PageInfo? = null
      var edges: List<EntryConnection.Edge>? = null
      // selectName matches each key against RESPONSE_NAMES by position, so 0 is pageInfo and 1 is
      // edges, and the two keys may come in either order; any other result ends the loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pageInfo = PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
          1 -> edges = EdgeAdapter.obj(false).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing pageInfo or edges key leaves its variable null, and the non-null assertion then
      // throws, so both keys are required; an empty edges array is accepted.
      return EntryConnection(
        pageInfo!!,
        edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntryConnection) {
      writer.name("pageInfo")
      PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      EdgeAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfoAdapter : Adapter<EntryConnection.PageInfo> {
    private val TYPENAME_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntryConnection.PageInfo {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(TYPENAME_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws IllegalStateException when the object has no __typename key.
      check(__typename != null) { "__typename was not found" }
      // The fragment reads its fields from the start of the same object.
      reader.rewind()
      // PageInfoAdapters.PageInfoAdapter reads the page info value from the rewound object. toJson
      // writes that value into the same object right after __typename, because the obj wrapper has
      // already opened it.
      val tag = PageInfoAdapters.PageInfoAdapter.fromJson(reader, customScalarAdapters)
      return EntryConnection.PageInfo(
        __typename,
        tag
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntryConnection.PageInfo) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PageInfoAdapters.PageInfoAdapter.toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object EdgeAdapter : Adapter<EntryConnection.Edge> {
    private val NODE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntryConnection.Edge {
      var node: EntryConnection.Node? = null
      loop@ while (true) {
        when (reader.selectName(NODE_NAMES)) {
          // The node object must be buffered with obj(true) because NodeAdapter rewinds its reader
          // after taking __typename.
          0 -> node = NodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return EntryConnection.Edge(
        node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntryConnection.Edge) {
      writer.name("node")
      NodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object NodeAdapter : Adapter<EntryConnection.Node> {
    private val TYPENAME_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntryConnection.Node {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(TYPENAME_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      check(__typename != null) { "__typename was not found" }
      // The fragment reads its fields from the start of the same object.
      reader.rewind()
      // ServerError.ResourceLocationTypeAdapter reads position, rank, statValue and player from
      // the rewound node object.
      val type = ServerError.ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)
      return EntryConnection.Node(
        __typename,
        type
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntryConnection.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the entry's fields into the same object after __typename, with no nested key, which
      // matches how fromJson reads them.
      ServerError.ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntry)
    }
  }
}

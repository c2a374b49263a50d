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
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.fragment.logI

object DeleteSlotAdapter : Adapter<ServerError.JSONException> {
    private val RESPONSE_NAMES = listOf("ngpProgress_deleteSlot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.JSONException = read(reader, customScalarAdapters)
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.JSONException) = write(writer, customScalarAdapters, value)
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.JSONException {
      var deleteSlot: ServerError.AuthFailureError? = null
      while (true) {
        // Any result other than 0 ends the loop, so a missing field leaves deleteSlot null rather
        // than failing.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole nested object so that DeleteSlotResultAdapter can rewind
          // and read it more than once. nullable() lets a JSON null through as a null deleteSlot.
          0 -> deleteSlot = DeleteSlotResultAdapter.obj(true).nullable()/*ServerError.AuthFailureError*/.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ServerError.JSONException(
        deleteSlot
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.JSONException) {
      // The field name is always written, and a null value comes out as JSON null.
      writer.name("ngpProgress_deleteSlot")
      DeleteSlotResultAdapter.obj(true).nullable()/*ServerError.AuthFailureError*/.toJson(writer, customScalarAdapters, value.JSONException())
    }
  }

object DeleteSlotResultAdapter : Adapter<ServerError.AuthFailureError> {
  private val TYPENAME_NAMES = listOf("__typename")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.AuthFailureError = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.AuthFailureError) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.AuthFailureError {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename throws IllegalStateException, because the type checks below cannot run
    // without it.
    checkNotNull(__typename) { "__typename was not found" }

    // The loop above has already read past __typename, so the reader goes back to the start of the
    // object before each type-conditioned read.
    reader.rewind()
    // The conflict part is read only when __typename matches this type. For any other typename
    // both parts can end up null.
    val conflict = if (possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(), __typename)) {
      CurrentSnapshotAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }

    reader.rewind()
    val success = if (possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
      SlotIdsAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }

    return ServerError.AuthFailureError(
      __typename,
      conflict,
      success
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.AuthFailureError) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

    // Each part is written only when it is present, into the same object as __typename, which
    // mirrors how read fills them.
    value.values()?.let { CurrentSnapshotAdapter.write(writer, customScalarAdapters, it) }
    value.JSONException()?.let { SlotIdsAdapter.write(writer, customScalarAdapters, it) }
  }
}

object CurrentSnapshotAdapter : Adapter<ServerError.Request> {
  private val RESPONSE_NAMES = listOf("currentSnapshot")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Request = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Request) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Request {
    var currentSnapshot: ServerError.valueOf? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffered for the same reason as in DeleteSlotAdapter: SnapshotAdapter rewinds after
        // reading __typename.
        0 -> currentSnapshot = SnapshotAdapter.obj(true).nullable()/*ServerError.valueOf*/.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ServerError.Request(
      currentSnapshot
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Request) {
    writer.name("currentSnapshot")
    SnapshotAdapter.obj(true).nullable()/*ServerError.valueOf*/.toJson(writer, customScalarAdapters, value.valueOf())
  }
}

object SnapshotAdapter : Adapter<ServerError.valueOf> {
  private val TYPENAME_NAMES = listOf("__typename")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.valueOf = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.valueOf) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.valueOf {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    checkNotNull(__typename) { "__typename was not found" }

    // The fragment reader needs the object from its first field, so the reader goes back past the
    // __typename scan.
    reader.rewind()
    val snapshotFragment = logI.AuthFailureError.JSONException.values(reader, customScalarAdapters)
    return ServerError.valueOf(
      __typename,
      snapshotFragment
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.valueOf) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.values())

    logI.AuthFailureError.JSONException.values(writer, customScalarAdapters, value.JSONException())
  }
}

object SlotIdsAdapter : Adapter<ServerError.values> {
  private val FIELD_NAMES = listOf("slotClientId", "lastSnapshotId")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.values = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.values) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.values {
    var slotClientId: String? = null
    var lastSnapshotId: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> lastSnapshotId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both ids are required. If either is absent or null, this throws NullPointerException instead
    // of building a partial result.
    return ServerError.values(
      slotClientId!!,
      lastSnapshotId!!
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.values) {
    writer.name("slotClientId")
    StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())

    writer.name("lastSnapshotId")
    StringAdapter.toJson(writer, customScalarAdapters, value.values())
  }
}

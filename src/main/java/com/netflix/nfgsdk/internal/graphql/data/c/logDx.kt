/*
 * Converts the JSON response of a slot-deletion GraphQL mutation to and from ServerError model
 * objects. DeleteSlotAdapter reads the top-level field and passes its object to
 * DeleteSlotResultAdapter. That adapter reads __typename first, then rewinds and re-reads the same
 * object once for each type condition that matches. A conflict result goes through
 * CurrentSnapshotAdapter and SnapshotAdapter, and a success result goes through SlotIdsAdapter.
 * The parents wrap child adapters with obj(true), which buffers each nested object so the children
 * can rewind it. Writing follows the same nesting: __typename comes first, then every non-null
 * branch is written into the same JSON object.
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
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.fragment.DownloadAdapters

/**
 * Adapter for the mutation's root Data, whose only selected key is ngpProgress_deleteSlot.
 */
object DeleteSlotAdapter : Adapter<ServerError.Data> {
    private val RESPONSE_NAMES = listOf("ngpProgress_deleteSlot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Data = read(reader, customScalarAdapters)
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Data) = write(writer, customScalarAdapters, value)
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Data {
      var deleteSlot: ServerError.NgpProgress_deleteSlot? = null
      while (true) {
        // selectName returns the index of the next listed key, skips keys not in the list, and
        // returns -1 at the end of the object, which ends the loop. If the key never appears,
        // deleteSlot stays null.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so DeleteSlotResultAdapter can rewind inside it;
          // nullable() turns a JSON null into a Kotlin null.
          0 -> deleteSlot = DeleteSlotResultAdapter.obj(true).nullable()/*ServerError.NgpProgress_deleteSlot*/.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ServerError.Data(
        deleteSlot
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Data) {
      writer.name("ngpProgress_deleteSlot")
      // A null field is written as a JSON null, so the key is present in the output either way.
      DeleteSlotResultAdapter.obj(true).nullable()/*ServerError.NgpProgress_deleteSlot*/.toJson(writer, customScalarAdapters, value.ngpProgress_deleteSlot)
    }
  }

/**
 * Reads a polymorphic result in which the concrete type decides which of the two inline-fragment
 * fields gets filled; the other field stays null.
 */
object DeleteSlotResultAdapter : Adapter<ServerError.NgpProgress_deleteSlot> {
  private val TYPENAME_NAMES = listOf("__typename")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.NgpProgress_deleteSlot = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.NgpProgress_deleteSlot) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.NgpProgress_deleteSlot {
    var __typename: String? = null
    while (true) {
      // This first pass looks only for __typename and skips every other key.
      when (reader.selectName(TYPENAME_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException when the object has no __typename, because the type conditions
    // below need it.
    checkNotNull(__typename) { "__typename was not found" }

    // Returns to the start of the buffered object so the fragment adapter sees every key,
    // including the ones the first pass skipped.
    reader.rewind()
    // Evaluated against the operation's variables. For example, the typename
    // "NGPProgress_DeleteSlotSuccess" leaves conflict null and fills success.
    val conflict = if (possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(), __typename)) {
      CurrentSnapshotAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }

    // Rewinds again because the conflict read above may already have moved past the object's keys.
    reader.rewind()
    val success = if (possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
      SlotIdsAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }

    return ServerError.NgpProgress_deleteSlot(
      __typename,
      conflict,
      success
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.NgpProgress_deleteSlot) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Each present branch writes its fields into the same object after __typename; a null branch
    // writes nothing.
    value.onNGPProgress_SlotConflictError?.let { CurrentSnapshotAdapter.write(writer, customScalarAdapters, it) }
    value.onNGPProgress_DeleteSlotSuccess?.let { SlotIdsAdapter.write(writer, customScalarAdapters, it) }
  }
}

/**
 * Reads the conflict branch, which carries only a possibly null currentSnapshot.
 */
object CurrentSnapshotAdapter : Adapter<ServerError.OnNGPProgress_SlotConflictError> {
  private val RESPONSE_NAMES = listOf("currentSnapshot")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_SlotConflictError = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_SlotConflictError) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_SlotConflictError {
    var currentSnapshot: ServerError.CurrentSnapshot? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffered so SnapshotAdapter can rewind before its fragment read.
        0 -> currentSnapshot = SnapshotAdapter.obj(true).nullable()/*ServerError.CurrentSnapshot*/.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ServerError.OnNGPProgress_SlotConflictError(
      currentSnapshot
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_SlotConflictError) {
    writer.name("currentSnapshot")
    SnapshotAdapter.obj(true).nullable()/*ServerError.CurrentSnapshot*/.toJson(writer, customScalarAdapters, value.currentSnapshot)
  }
}

object SnapshotAdapter : Adapter<ServerError.CurrentSnapshot> {
  private val TYPENAME_NAMES = listOf("__typename")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.CurrentSnapshot = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.CurrentSnapshot) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.CurrentSnapshot {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Same requirement as in DeleteSlotResultAdapter: the object must contain __typename.
    checkNotNull(__typename) { "__typename was not found" }

    // Rewinds so the fragment adapter reads the whole object from its first key.
    reader.rewind()
    val snapshotFragment = DownloadAdapters.DownloadAdapter.fromJson(reader, customScalarAdapters)
    return ServerError.CurrentSnapshot(
      __typename,
      snapshotFragment
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.CurrentSnapshot) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // The fragment's fields are written into this same JSON object right after __typename, with no
    // key of their own.
    DownloadAdapters.DownloadAdapter.toJson(writer, customScalarAdapters, value.snapshot)
  }
}

/**
 * Reads the success branch, in which both ids are required strings.
 */
object SlotIdsAdapter : Adapter<ServerError.OnNGPProgress_DeleteSlotSuccess> {
  private val FIELD_NAMES = listOf("slotClientId", "lastSnapshotId")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_DeleteSlotSuccess = read(reader, customScalarAdapters)
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_DeleteSlotSuccess) = write(writer, customScalarAdapters, value)
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_DeleteSlotSuccess {
    var slotClientId: String? = null
    var lastSnapshotId: String? = null
    while (true) {
      // Indexes 0 and 1 follow the order of FIELD_NAMES; if a key appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> lastSnapshotId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The !! operator throws NullPointerException when either key was absent from the object.
    return ServerError.OnNGPProgress_DeleteSlotSuccess(
      slotClientId!!,
      lastSnapshotId!!
    )
  }

  /**
   * Writes both keys in a fixed order and opens no object itself; the enclosing adapter owns the
   * object boundaries.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_DeleteSlotSuccess) {
    writer.name("slotClientId")
    StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)

    writer.name("lastSnapshotId")
    StringAdapter.toJson(writer, customScalarAdapters, value.lastSnapshotId)
  }
}

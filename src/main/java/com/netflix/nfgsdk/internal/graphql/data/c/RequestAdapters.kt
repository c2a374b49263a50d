/*
 * Reads and writes the progress-slots query result as three nested adapters. NgpProgressAdapter
 * reads the slot list, SlotAdapter reads each element, and SnapshotAdapter reads each slot's
 * current snapshot. Every field is required: a field missing from the JSON makes a !! throw
 * NullPointerException once its read loop ends. No adapter here rewinds, so the nested objects are
 * read through obj() without buffering.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSlotsQuery.NgpProgress
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSlotsQuery.Slot
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSlotsQuery.Snapshot

internal class RequestAdapters {
  object SlotAdapter : Adapter<Slot> {
    /**
     * Index 0 is slotClientId and 1 is currentSnapshot; fields with other names end or skip past
     * the loop as selectName decides.
     */
    private val names: List<String> = listOf("slotClientId", "currentSnapshot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Slot {
      var slotClientId: String? = null
      var currentSnapshot: Snapshot? = null
      while(true) {
        when (reader.selectName(names)) {
          0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
          // The snapshot is a nested JSON object, so SnapshotAdapter is wrapped with obj() to
          // enter and leave it.
          1 -> currentSnapshot = SnapshotAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both values must have been read; a slot missing either one fails here rather than
      // producing a partial Slot.
      return Slot(
        slotClientId = slotClientId!!,
        currentSnapshot = currentSnapshot!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Slot,
    ) {
      writer.name("slotClientId")
      StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
      writer.name("currentSnapshot")
      SnapshotAdapter.obj().toJson(writer, customScalarAdapters, value.currentSnapshot)
    }
  }

  object SnapshotAdapter : Adapter<Snapshot> {
    private val names: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot {
      var id: String? = null
      while(true) {
        when (reader.selectName(names)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object without an id fails here with NullPointerException.
      return Snapshot(
        id = id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Snapshot,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object NgpProgressAdapter : Adapter<NgpProgress> {
    private val names: List<String> = listOf("ngpProgress_slots")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NgpProgress {
      var slots: List<Slot>? = null
      while(true) {
        when (reader.selectName(names)) {
          // list() reads a JSON array, applying the obj()-wrapped SlotAdapter to each element in
          // order; an empty array gives an empty list.
          0 -> slots =
              SlotAdapter.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return NgpProgress(
        slots = slots!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: NgpProgress,
    ) {
      writer.name("ngpProgress_slots")
      // Writes the slots as an array of objects under the same field name used when reading.
      SlotAdapter.obj().list().toJson(writer, customScalarAdapters, value.slots)
    }
  }
}

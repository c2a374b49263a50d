/*
 * Converts the JSON of a response holding one ngpProgress_slot field to and from TimeoutError.Data
 * and its nested types, with one adapter per nesting level. Reading goes down from
 * ProgressSlotAdapter to SlotAdapter, which reads __typename, rewinds, and hands the same object
 * to SlotDataAdapter only when the type matches. SlotDataAdapter reads currentSnapshot through
 * SnapshotAdapter, which again reads __typename, rewinds and passes the whole object to
 * DownloadAdapters.DownloadAdapter. Writing follows the same chain, and each nested adapter adds
 * its fields to the object its caller already opened. No adapter keeps state between calls.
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
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.fragment.DownloadAdapters

object logVDump {
    object ProgressSlotAdapter : Adapter<TimeoutError.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError.Data {
            return readProgressSlot(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.Data
        ) {
            return writeProgressSlot(writer, customScalarAdapters, value)
        }

        /**
         * selectName returns a position in this list, so the when branches below must keep the
         * same order as the names.
         */
        private val names: List<String> = listOf(
            "ngpProgress_slot"
        )

        fun readProgressSlot(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): TimeoutError.Data {
            // Stays null when the key is absent or its value is JSON null, so both cases give
            // Data(null).
            var slot: TimeoutError.NgpProgressSlot? = null

            // Only index 0 is handled here, and any other result from selectName ends the loop; if
            // the key came twice, the later value would replace the earlier one.
            loop@ while (true) {
                when (reader.selectName(names)) {
                    // obj(true) opens, closes and buffers the nested object, which is what lets
                    // SlotAdapter rewind inside it; nullable() turns a JSON null into null without
                    // calling SlotAdapter.
                    0 -> slot = SlotAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return TimeoutError.Data(slot)
        }

        fun writeProgressSlot(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.Data
        ) {
            // Writes into an object the caller has already begun; the key is always written, with
            // null as its value when there is no slot.
            writer.name("ngpProgress_slot")
            SlotAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProgressSlot)
        }
    }

    object SlotAdapter : Adapter<TimeoutError.NgpProgressSlot> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError.NgpProgressSlot {
            return readSlot(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.NgpProgressSlot
        ) {
            return writeSlot(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "__typename"
        )

        fun readSlot(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): TimeoutError.NgpProgressSlot {
            var __typename: String? = null
            var onNGPProgress_Slot: TimeoutError.OnNGPProgressSlot? = null

            // This first pass reads only __typename, so the concrete type is known before choosing
            // which fields to read.
            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A slot object without __typename fails here with IllegalStateException, before any
            // type condition is checked.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The type condition's fields live on the same object, so it is read again from the start
            reader.rewind()
            // True only when __typename is exactly NGPProgress_Slot; a value such as OtherSlot
            // leaves onNGPProgress_Slot null, and the slot then keeps only its type name.
            if (possibleTypes("NGPProgress_Slot").evaluate(customScalarAdapters.`variables`(), __typename)) {
                // Called directly rather than through obj, because the type-conditioned fields sit
                // in the object the reader is already inside.
                onNGPProgress_Slot = SlotDataAdapter.readSlotData(reader, customScalarAdapters)
            }

            return TimeoutError.NgpProgressSlot(
                __typename!!,
                onNGPProgress_Slot
            )
        }

        fun writeSlot(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.NgpProgressSlot
        ) {
            // __typename is written first, and the type-conditioned fields then follow flat in the
            // same object, just as they were read.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // A null here means the type condition did not match, so only __typename is written.
            if (value.onNGPProgressSlot != null) {
                SlotDataAdapter.writeSlotData(writer, customScalarAdapters, value.onNGPProgressSlot)
            }
        }
    }

    object SlotDataAdapter : Adapter<TimeoutError.OnNGPProgressSlot> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError.OnNGPProgressSlot {
            return readSlotData(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.OnNGPProgressSlot
        ) {
            return writeSlotData(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "slotClientId", "currentSnapshot"
        )

        fun readSlotData(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): TimeoutError.OnNGPProgressSlot {
            var slotClientId: String? = null
            var currentSnapshot: TimeoutError.CurrentSnapshot? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    // currentSnapshot has no nullable() wrapper, so a JSON null in that field is
                    // not turned into null. A missing key leaves the variable null.
                    1 -> currentSnapshot = SnapshotAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // Both fields are required, and a missing slotClientId or currentSnapshot throws
            // NullPointerException at the !!.
            return TimeoutError.OnNGPProgressSlot(
                slotClientId!!,
                currentSnapshot!!
            )
        }

        fun writeSlotData(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.OnNGPProgressSlot
        ) {
            // No new object is opened here, so when writeSlot calls this, these fields go inside
            // the slot object.
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)

            writer.name("currentSnapshot")
            SnapshotAdapter.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    object SnapshotAdapter : Adapter<TimeoutError.CurrentSnapshot> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError.CurrentSnapshot {
            return readSnapshot(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.CurrentSnapshot
        ) {
            return writeSnapshot(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "__typename"
        )

        fun readSnapshot(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): TimeoutError.CurrentSnapshot {
            var __typename: String? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The fragment's fields live on the same object, so it is read again from the start
            reader.rewind()
            // The fragment adapter gets the rewound reader with no type check, so it sees every
            // field of the snapshot object, __typename included.
            val snapshotFragment = DownloadAdapters.DownloadAdapter.fromJson(reader, customScalarAdapters)

            return TimeoutError.CurrentSnapshot(
                __typename!!,
                snapshotFragment
            )
        }

        fun writeSnapshot(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: TimeoutError.CurrentSnapshot
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // The fragment's fields are written right after __typename in the same object, with no
            // new object opened.
            DownloadAdapters.DownloadAdapter.toJson(writer, customScalarAdapters, value.snapshot)
        }
    }
}

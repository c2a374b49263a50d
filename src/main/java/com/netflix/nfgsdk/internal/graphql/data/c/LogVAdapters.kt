/*
 * Converts a save-slot response between JSON and its Kotlin models, with one adapter object for
 * each nested type. Reading starts at SaveSlotDataAdapter, which passes the result object to
 * SaveSlotResultAdapter. That adapter reads __typename, rewinds, and then lets
 * SlotConflictErrorAdapter and SaveSlotSuccessAdapter parse the same object when the type matches.
 * The snapshots in both branches read __typename, rewind, and go through the shared
 * DownloadAdapter fragment. Rewinding needs a buffered reader, so in this file every adapter that
 * rewinds is wrapped with obj(true) by its caller.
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

object LogVAdapters {
    object SaveSlotDataAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.Data> {
        /**
         * A name's position in this list is the index selectName returns, so 0 in the when below
         * means ngpProgress_saveSlot. Keys not in the list are skipped, and -1 ends the loop at
         * the end of the object.
         */
        private val RESPONSE_NAMES = listOf("ngpProgress_saveSlot")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.Data {
            var ngpProgressSaveSlot: com.netflix.nfgsdk.internal.graphql.data.logV.NgpProgress_saveSlot? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the whole nested object so SaveSlotResultAdapter can
                    // rewind it. nullable() turns a JSON null into a null field without calling
                    // the inner adapter.
                    0 -> ngpProgressSaveSlot = SaveSlotResultAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If the key is absent, the field stays null, which is the same result as an explicit
            // JSON null.
            return com.netflix.nfgsdk.internal.graphql.data.logV.Data(ngpProgressSaveSlot)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.Data
        ) {
            // There is no beginObject or endObject here, so the caller must open and close the
            // surrounding object.
            writer.name("ngpProgress_saveSlot")
            SaveSlotResultAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.ngpProgress_saveSlot)
        }
    }

    /**
     * Reads a polymorphic result in which __typename decides which of the two inline fragments
     * gets filled, and a fragment whose type doesn't match stays null. For example, a __typename
     * of NGPProgress_SaveSlotSuccess gives a non-null success part and a null conflict part.
     */
    object SaveSlotResultAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.NgpProgress_saveSlot> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.NgpProgress_saveSlot {
            var __typename: String? = null
            // This first pass keeps only __typename and skips every other key, so it ends at the
            // end of the object.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing __typename fails with IllegalStateException, because the fragment choice
            // below depends on it.
            check(__typename != null) { "__typename was not found" }

            // Each inline fragment reads the object again from its start
            reader.rewind()
            var onNGPProgress_SlotConflictError:
            com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SlotConflictError? = null
            // evaluate is true when __typename is in the listed set of types. It also receives the
            // operation variables from customScalarAdapters.
            if (possibleTypes("NGPProgress_SlotConflictError")
                    .evaluate(customScalarAdapters.variables(), __typename)
            ) {
                onNGPProgress_SlotConflictError =
                    SlotConflictErrorAdapter.fromJson(reader, customScalarAdapters)
            }
            // The conflict adapter may have moved the reader forward, so the reader is rewound
            // again before the success adapter starts.
            reader.rewind()
            var onNGPProgress_SaveSlotSuccess:
            com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SaveSlotSuccess? = null
            if (possibleTypes("NGPProgress_SaveSlotSuccess")
                    .evaluate(customScalarAdapters.variables(), __typename)
            ) {
                onNGPProgress_SaveSlotSuccess =
                    SaveSlotSuccessAdapter.fromJson(reader, customScalarAdapters)
            }
            // Both fragment parts are null when __typename is neither of the two named types.
            return com.netflix.nfgsdk.internal.graphql.data.logV.NgpProgress_saveSlot(
                __typename,
                onNGPProgress_SlotConflictError,
                onNGPProgress_SaveSlotSuccess
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.NgpProgress_saveSlot
        ) {
            // Fragment fields are written straight into this same object with no key of their own,
            // just as fromJson read them from the same object.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // onNGPProgress_SlotConflictError
            val onSlotConflictError = value.onNGPProgress_SlotConflictError
            if (onSlotConflictError != null) {
                SlotConflictErrorAdapter
                    .toJson(writer, customScalarAdapters, onSlotConflictError)
            }

            // onNGPProgress_SaveSlotSuccess
            val onSaveSlotSuccess = value.onNGPProgress_SaveSlotSuccess
            if (onSaveSlotSuccess != null) {
                SaveSlotSuccessAdapter
                    .toJson(writer, customScalarAdapters, onSaveSlotSuccess)
            }
        }
    }

    /**
     * Called directly without obj(), because the reader is already inside the object that
     * SaveSlotResultAdapter rewound.
     */
    object SlotConflictErrorAdapter
        : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SlotConflictError> {
        private val RESPONSE_NAMES = listOf("currentSnapshot")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SlotConflictError {
            var currentSnapshot: com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Buffered again because ConflictSnapshotAdapter rewinds its own object.
                    0 -> currentSnapshot = ConflictSnapshotAdapter
                        .obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SlotConflictError(currentSnapshot)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SlotConflictError
        ) {
            writer.name("currentSnapshot")
            ConflictSnapshotAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    /**
     * Handles the snapshot inside a slot conflict. It keeps __typename and stores what
     * DownloadAdapter reads from the whole object as the snapshot field.
     */
    object ConflictSnapshotAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws IllegalStateException when the snapshot object has no __typename.
            check(__typename != null) { "__typename was not found" }

            // The fragment reads the object again from its start
            reader.rewind()
            // DownloadAdapter reads from the rewound start, so it sees __typename and every other
            // key of this object.
            val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.DownloadAdapters.DownloadAdapter
                .fromJson(reader, customScalarAdapters)
            return com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot(__typename, fragment)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment's output goes into the same object after __typename, with no key of its
            // own.
            com.netflix.nfgsdk.internal.graphql.data.fragment.DownloadAdapters.DownloadAdapter
                .toJson(writer, customScalarAdapters, value.snapshot)
        }
    }

    /**
     * Success branch, where slot is required: it has no nullable() wrapper, unlike the conflict
     * branch's currentSnapshot.
     */
    object SaveSlotSuccessAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SaveSlotSuccess> {
        private val RESPONSE_NAMES = listOf("slot")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SaveSlotSuccess {
            var slot: com.netflix.nfgsdk.internal.graphql.data.logV.Slot? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Plain obj() is enough here, because SlotAdapter never rewinds.
                    0 -> slot = SlotAdapter
                        .obj()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // slot!! throws NullPointerException when the key was absent, so the response must
            // contain slot.
            return com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SaveSlotSuccess(slot!!)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.OnNGPProgress_SaveSlotSuccess
        ) {
            writer.name("slot")
            SlotAdapter.obj()
                .toJson(writer, customScalarAdapters, value.slot)
        }
    }

    /**
     * Reads a slot with two required fields. The fields may come in either order, because the when
     * branches on the name's position in RESPONSE_NAMES. For example,
     * {"currentSnapshot":{…},"slotClientId":"a"} returns 1 and then 0 and fills both fields.
     */
    object SlotAdapter
        : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.Slot> {
        private val RESPONSE_NAMES = listOf("slotClientId", "currentSnapshot")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.Slot {
            var slotClientId: String? = null
            var currentSnapshot: com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot1? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> currentSnapshot = SlotSnapshotAdapter
                        .obj(true)
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Each !! throws NullPointerException if its key was missing, so both fields must be
            // in the response.
            return com.netflix.nfgsdk.internal.graphql.data.logV.Slot(
                slotClientId!!,
                currentSnapshot!!
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.Slot
        ) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
            writer.name("currentSnapshot")
            // obj(true) places SlotSnapshotAdapter's fields in a nested object under the
            // currentSnapshot key.
            SlotSnapshotAdapter.obj(true)
                .toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    /**
     * Follows the same steps as ConflictSnapshotAdapter, but builds CurrentSnapshot1, the snapshot
     * model under a successful Slot.
     */
    object SlotSnapshotAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot1> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
         com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot1 {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws IllegalStateException when the snapshot inside the slot has no __typename.
            check(__typename != null) { "__typename was not found" }

            // The fragment reads the object again from its start
            reader.rewind()
            val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.DownloadAdapters.DownloadAdapter
                .fromJson(reader, customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot1(__typename, fragment)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.logV.CurrentSnapshot1
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // As in ConflictSnapshotAdapter, the fragment fields follow __typename in the same
            // object.
            com.netflix.nfgsdk.internal.graphql.data.fragment.DownloadAdapters.DownloadAdapter
                .toJson(writer, customScalarAdapters, value.snapshot)
        }
    }
}

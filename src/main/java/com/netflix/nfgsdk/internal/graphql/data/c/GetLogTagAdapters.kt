/*
 * Converts the NgpPublicUsersQuery response between JSON and its Kotlin data classes, with one
 * Apollo adapter object per level of the selection. ValuesAdapter handles the root
 * "ngpPublicUsers" list and passes each element to ParseErrorAdapter. ParseErrorAdapter reads
 * "__typename", then rewinds the element and hands it to whichever of three fragment adapters
 * matches that type name. The fragment adapters descend into nested adapters for publicIdentity,
 * handle and localizedDescription. The objects hold no mutable state, and each fromJson reads
 * exactly one JSON object from the current reader position.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery

/**
 * Each _names list below fixes the indexes that selectName returns, so a when branch 0, 1 or 2
 * must stay aligned with the position of its field name in that list.
 */
class GetLogTagAdapters {
    /**
     * Root adapter for the query's Data, whose only field is the nullable list of users.
     */
    object ValuesAdapter : Adapter<NgpPublicUsersQuery.Data> {
        private val _names: List<String> = listOf<String>("ngpPublicUsers")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.Data
        ) {
            writer.name("ngpPublicUsers")
            // The list itself may be JSON null, but its elements may not, because nullable() wraps
            // list() and not obj(). obj(true) buffers each element so that ParseErrorAdapter can
            // rewind it.
            ParseErrorAdapter.obj(true).list().nullable()
                .toJson(writer, customScalarAdapters, value.ngpPublicUsers)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
            CustomScalarAdapters): NgpPublicUsersQuery.Data {
            var values1: List<NgpPublicUsersQuery.NgpPublicUser>? = null
            // selectName returns the index of the next known key and skips unknown keys, returning
            // -1 once the object ends, which reaches else and leaves the loop. If a key appears
            // twice, the last value wins.
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> values1 =
                        ParseErrorAdapter.obj(true).list().nullable().fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            // If "ngpPublicUsers" never appears, the loop simply ends and Data is built with a
            // null list rather than failing.
            return NgpPublicUsersQuery.Data(
                values1
                )
        }
    }

    /**
     * Reads one list element whose concrete type is given by "__typename" and fills the fragment
     * field that matches that type, leaving the others null.
     */
    object ParseErrorAdapter : Adapter<NgpPublicUsersQuery.NgpPublicUser> {
        private val _names: List<String> = listOf<String>("__typename")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.NgpPublicUser
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Each non-null fragment writes its own fields into the same JSON object right after
            // __typename, so a user whose fragments are all null is written with only __typename.
            value.onNGPPublicUser?.let {
                RequestAdapter.toJson(writer, customScalarAdapters, it)
            }
            value.onNGPPublicUserNotFoundError?.let {
                ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, it)
            }
            value.onNGPPublicUserLookupError?.let {
                NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, it)
            }
        }

        /**
         * The first pass through the object picks out only __typename and skips every other key.
         */
        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.NgpPublicUser {
            var __typename1: String? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> __typename1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing or null __typename stops parsing here with an IllegalStateException,
            // before any fragment is tried.
            val __typename = checkNotNull(__typename1) { "__typename was not found" }

            // Each matching fragment reads the same object again from its start
            var request1: NgpPublicUsersQuery.OnNGPPublicUser? = null
            // Rewinding needs the buffered reader that obj(true) in ValuesAdapter supplies, and
            // without it the earlier pass would have already consumed the fields.
            jsonReader.rewind()
            // For example, with __typename "NGPPublicUserNotFoundError", this test fails, the next
            // one matches and ResourceLocationTypeAdapter reads __typename, userId and
            // localizedDescription, and the third test fails.
            if (possibleTypes("NGPPublicUser").evaluate(customScalarAdapters.variables(), __typename)) {
                request1 = RequestAdapter.fromJson(jsonReader, customScalarAdapters)
            }
            var resourceLocationType1: NgpPublicUsersQuery.OnNGPPublicUserNotFoundError? = null
            jsonReader.rewind()
            if (possibleTypes("NGPPublicUserNotFoundError").evaluate(customScalarAdapters.variables(), __typename)) {
                resourceLocationType1 = ResourceLocationTypeAdapter.fromJson(jsonReader, customScalarAdapters)
            }
            var noConnectionError1: NgpPublicUsersQuery.OnNGPPublicUserLookupError? = null
            jsonReader.rewind()
            if (possibleTypes("NGPPublicUserLookupError").evaluate(customScalarAdapters.variables(), __typename)) {
                noConnectionError1 = NoConnectionErrorAdapter.fromJson(jsonReader, customScalarAdapters)
            }
            // A __typename that matches none of the three names still yields a user, with all
            // three fragment fields null.
            return NgpPublicUsersQuery.NgpPublicUser(
                    __typename = __typename,
                onNGPPublicUser = request1,
                onNGPPublicUserNotFoundError = resourceLocationType1,
                onNGPPublicUserLookupError = noConnectionError1
                )
        }
    }

    /**
     * Fragment adapter for an NGPPublicUser, holding its required id and an optional nested
     * publicIdentity object.
     */
    object RequestAdapter : Adapter<NgpPublicUsersQuery.OnNGPPublicUser> {
        private val _names: List<String> = listOf<String>("id", "publicIdentity")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.OnNGPPublicUser
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("publicIdentity")
            // obj() is unbuffered here, since the nested object is read once, straight through,
            // with no rewind.
            ServerErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.OnNGPPublicUser {
            var id1: String? = null
            var publicIdentity1: NgpPublicUsersQuery.PublicIdentity? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> id1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    1 -> publicIdentity1 = ServerErrorAdapter.obj().nullable()
                        .fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            // An absent or null id throws a NullPointerException, whereas a missing publicIdentity
            // only leaves that field null.
            val id = id1!!

            return NgpPublicUsersQuery.OnNGPPublicUser(
                    id = id,
                publicIdentity = publicIdentity1
                )
        }
    }

    /**
     * Adapter for the publicIdentity object, which carries its own __typename and an optional
     * nested handle.
     */
    object ServerErrorAdapter : Adapter<NgpPublicUsersQuery.PublicIdentity> {
        private val _names: List<String> = listOf<String>("__typename", "handle")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.PublicIdentity
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("handle")
            AuthFailureErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.PublicIdentity {
            var __typename1: String? = null
            var handle1: NgpPublicUsersQuery.Handle? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> __typename1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    1 -> handle1 = AuthFailureErrorAdapter.obj().nullable()
                        .fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            // __typename is required here as well, and its absence ends parsing with a
            // NullPointerException.
            val __typename = __typename1!!

            return NgpPublicUsersQuery.PublicIdentity(
                    __typename = __typename,
                handle = handle1
                )
        }
    }

    /**
     * Adapter for the handle object, whose only field, fullHandle, may be absent or null, so an
     * empty object yields a Handle with null fullHandle.
     */
    object AuthFailureErrorAdapter : Adapter<NgpPublicUsersQuery.Handle> {
        private val _names: List<String> = listOf<String>("fullHandle")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.Handle
        ) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.Handle {
            var fullHandle1: String? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> fullHandle1 = NullableStringAdapter.fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpPublicUsersQuery.Handle(
                fullHandle = fullHandle1
                )
        }
    }

    /**
     * Fragment adapter for NGPPublicUserNotFoundError, which re-reads __typename from the rewound
     * object alongside userId and an optional description.
     */
    object ResourceLocationTypeAdapter : Adapter<NgpPublicUsersQuery.OnNGPPublicUserNotFoundError> {
        private val _names: List<String> = listOf<String>("__typename", "userId", "localizedDescription")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.OnNGPPublicUserNotFoundError
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("userId")
            StringAdapter.toJson(writer, customScalarAdapters, value.userId)
            writer.name("localizedDescription")
            // localizedDescription is written as a nested object with a single nullable "value"
            // field, or as JSON null.
            ValueOfAdapter.obj().nullable().toJson(writer, customScalarAdapters,
                value.localizedDescription)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.OnNGPPublicUserNotFoundError {
            var __typename1: String? = null
            var userId1: String? = null
            var localizedDescription1: NgpPublicUsersQuery.LocalizedDescription? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> __typename1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    1 -> userId1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    2 -> localizedDescription1 = ValueOfAdapter.obj().nullable()
                        .fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            // Both __typename and userId are required, and either one being absent throws a
            // NullPointerException, while localizedDescription stays optional.
            val __typename = __typename1!!
            val userId = userId1!!

            return NgpPublicUsersQuery.OnNGPPublicUserNotFoundError(
                    __typename = __typename,
                userId = userId,
                localizedDescription = localizedDescription1
                )
        }
    }

    /**
     * Adapter for the not-found error's localizedDescription, whose single "value" string may be
     * null or absent.
     */
    object ValueOfAdapter : Adapter<NgpPublicUsersQuery.LocalizedDescription> {
        private val _names: List<String> = listOf<String>("value")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.LocalizedDescription
        ) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.LocalizedDescription {
            var value1: String? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> value1 = NullableStringAdapter.fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpPublicUsersQuery.LocalizedDescription(
                value = value1
                )
        }
    }

    /**
     * Fragment adapter for NGPPublicUserLookupError, with the same three keys and the same
     * required fields as the not-found adapter but a distinct description type,
     * LocalizedDescription1.
     */
    object NoConnectionErrorAdapter : Adapter<NgpPublicUsersQuery.OnNGPPublicUserLookupError> {
        private val _names: List<String> = listOf<String>("__typename", "userId", "localizedDescription")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.OnNGPPublicUserLookupError
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("userId")
            StringAdapter.toJson(writer, customScalarAdapters, value.userId)
            writer.name("localizedDescription")
            NetworkErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters,
                value.localizedDescription)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.OnNGPPublicUserLookupError {
            var __typename1: String? = null
            var userId1: String? = null
            var localizedDescription1: NgpPublicUsersQuery.LocalizedDescription1? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> __typename1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    1 -> userId1 = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    2 -> localizedDescription1 =
                        NetworkErrorAdapter.obj().nullable().fromJson(jsonReader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // As in the not-found adapter, a missing __typename or userId throws here.
            val __typename = __typename1!!
            val userId = userId1!!

            return NgpPublicUsersQuery.OnNGPPublicUserLookupError(
                    __typename = __typename,
                userId = userId,
                localizedDescription = localizedDescription1
                )
        }
    }

    /**
     * Adapter for the lookup error's localizedDescription, whose JSON shape, a nullable "value"
     * string, matches ValueOfAdapter's but maps to the separate LocalizedDescription1 class.
     */
    object NetworkErrorAdapter : Adapter<NgpPublicUsersQuery.LocalizedDescription1> {
        private val _names: List<String> = listOf<String>("value")

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NgpPublicUsersQuery.LocalizedDescription1
        ) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): NgpPublicUsersQuery.LocalizedDescription1 {
            // value1 stays null when "value" is absent or explicitly null, so both cases produce
            // the same result.
            var value1: String? = null
            while (true) {
                when (jsonReader.selectName(_names)) {
                    0 -> value1 = NullableStringAdapter.fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpPublicUsersQuery.LocalizedDescription1(
                value = value1
                )
        }
    }
}

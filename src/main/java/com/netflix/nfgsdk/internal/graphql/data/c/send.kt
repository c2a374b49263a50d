/*
 * Converts the JSON data of the profile-switch mutation to and from its generated model classes.
 * ProfileSwitchAdapter reads the nullable ngpProfileSwitch object in buffered form. RequestAdapter
 * can then read __typename and rewind to parse that same object again once for each type
 * condition. A success type yields an access token, a profile and an optional authenticated user
 * through TokenAdapter, IdLoggingIdAdapter and IdAdapter. A failure type yields a reason and an
 * optional localized string through ParseErrorAdapter and ValueAdapter. The adapters hold no state
 * between calls, and each toJson writes the same field names that its fromJson matches.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason as removeIfExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.LocalizedString as AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.AccessToken as NetworkError
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.NgpProfile as NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.OnNGPProfileSwitchFailure as ParseError
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.NgpProfileSwitch as Request
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.OnNGPProfileSwitchSuccess as ServerError
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.NgpAuthenticatedUser as valueOf
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation.Data as values

object send {

    /**
     * This is the entry adapter for the mutation's data object. When ngpProfileSwitch is JSON null
     * or absent, the returned data holds null for it.
     */
    object ProfileSwitchAdapter : Adapter<values> {
        val names: List<String> = listOf("ngpProfileSwitch")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): values {
            var value_: Request? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the nested object so that the rewind calls in
                    // RequestAdapter.fromJson can read it several times.
                    0 -> value_ = RequestAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return values(
                value_
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: values) {
            writer.name("ngpProfileSwitch")
            RequestAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProfileSwitch)
        }
    }

    object RequestAdapter : Adapter<Request> {
        val names: List<String> = listOf("__typename")

        /**
         * The first pass keeps only __typename; selectName skips every other field, and the branch
         * adapters pick those fields up after each rewind.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request {
            var value_: ParseError? = null
            var value_1: ServerError? = null

            var __typename: String? = null
            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // Without __typename neither type condition can be checked, so the read fails here
            // with IllegalStateException.
            checkNotNull(__typename) { "__typename was not found" }

            // Each type condition reads the same object again from its start.
            reader.rewind()
            // For example, a __typename of NGPProfileSwitchSuccess fills only value_1 and leaves
            // value_ null. A type that matches neither condition leaves both branches null but
            // still returns a Request.
            if (possibleTypes("NGPProfileSwitchSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                value_1 = AuthProfileAdapter.fromJson(reader, customScalarAdapters)
            }

            // The success branch may already have moved through the object, so this rewind keeps
            // the failure branch from starting mid-object.
            reader.rewind()
            if (possibleTypes("NGPProfileSwitchFailure").evaluate(customScalarAdapters.variables(), __typename)) {
                value_ = ParseErrorAdapter.fromJson(reader, customScalarAdapters)
            }

            return Request(
                __typename,
                value_1,
                value_
            )
        }

        /**
         * Only the branches that are non-null are written, and their fields go inline into the
         * same object after __typename, mirroring how fromJson reads them.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            if (value.onNGPProfileSwitchSuccess != null) AuthProfileAdapter.toJson(writer, customScalarAdapters, value.onNGPProfileSwitchSuccess)
            if (value.onNGPProfileSwitchFailure != null) ParseErrorAdapter.toJson(writer, customScalarAdapters, value.onNGPProfileSwitchFailure)
        }
    }

    /**
     * Reads the success branch. Fields may arrive in any order, because selectName matches them by
     * name rather than by position.
     */
    object AuthProfileAdapter : Adapter<ServerError> {
        val names: List<String> = listOf("accessToken", "ngpProfile", "ngpAuthenticatedUser")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError {
            var accessToken: NetworkError? = null
            var profile: NoConnectionError? = null
            var authenticatedUser: valueOf? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    // Plain obj() reads these nested objects in one pass without buffering, since
                    // nothing rewinds them.
                    0 -> accessToken = TokenAdapter.obj().fromJson(reader, customScalarAdapters)
                    1 -> profile = IdLoggingIdAdapter.obj().fromJson(reader, customScalarAdapters)
                    2 -> authenticatedUser = IdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // accessToken and ngpProfile are required, so if either is missing !! throws
            // NullPointerException. ngpAuthenticatedUser may be absent or JSON null and then stays
            // null.
            return ServerError(
                accessToken!!,
                profile!!,
                authenticatedUser
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError) {
            writer.name("accessToken")
            TokenAdapter.obj().toJson(writer, customScalarAdapters, value.accessToken)
            writer.name("ngpProfile")
            IdLoggingIdAdapter.obj().toJson(writer, customScalarAdapters, value.ngpProfile)
            writer.name("ngpAuthenticatedUser")
            // A null ngpAuthenticatedUser is written as JSON null rather than being left out.
            IdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ngpAuthenticatedUser)
        }
    }

    object TokenAdapter : Adapter<NetworkError> {
        val names: List<String> = listOf("token")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError {
            var token: String? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A token object without a token field fails here with NullPointerException.
            return NetworkError(
                token!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkError) {
            writer.name("token")
            StringAdapter.toJson(writer, customScalarAdapters, value.token)
        }
    }

    object IdLoggingIdAdapter : Adapter<NoConnectionError> {
        val names: List<String> = listOf("id", "loggingId")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
            var id: String? = null
            var loggingId: String? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> loggingId = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // Both id and loggingId must be present; if either is absent, !! throws
            // NullPointerException.
            return NoConnectionError(
                id!!,
                loggingId!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("loggingId")
            StringAdapter.toJson(writer, customScalarAdapters, value.loggingId)
        }
    }

    object IdAdapter : Adapter<valueOf> {
        val names: List<String> = listOf("id")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
            var id: String? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // id is required, so an authenticated-user object without it throws
            // NullPointerException; a JSON null in place of the whole object is handled earlier by
            // nullable() in AuthProfileAdapter.
            return valueOf(
                id!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }

    /**
     * Reads the failure branch: a required reason and a localized string that may be missing.
     */
    object ParseErrorAdapter : Adapter<ParseError> {
        val names: List<String> = listOf("reason", "localizedString")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
            var reason: removeIfExclusiveContext? = null
            var localizedString: AuthFailureError? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    // reason is decoded by NgpProfileSwitchFailureReasonAdapter into the imported
                    // failure-reason type. A missing reason makes the !! below throw
                    // NullPointerException.
                    0 -> reason = com.netflix.nfgsdk.internal.graphql.data.a.e.NgpProfileSwitchFailureReasonAdapter.fromJson(reader, customScalarAdapters)
                    // localizedString may be absent or JSON null; in both cases the result holds
                    // null.
                    1 -> localizedString = ValueAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return ParseError(
                reason!!,
                localizedString
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
            writer.name("reason")
            com.netflix.nfgsdk.internal.graphql.data.a.e.NgpProfileSwitchFailureReasonAdapter.toJson(writer, customScalarAdapters, value.reason)
            writer.name("localizedString")
            ValueAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.localizedString)
        }
    }

    object ValueAdapter : Adapter<AuthFailureError> {
        val names: List<String> = listOf("value")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
            var value: String? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    // NullableStringAdapter accepts JSON null, and an absent field also leaves
                    // value null, so a localized string object with no usable text still reads
                    // without error.
                    0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return AuthFailureError(
                value
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            writer.name("value")
            // A null value is written as JSON null, so the field is always present in the output.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }
}

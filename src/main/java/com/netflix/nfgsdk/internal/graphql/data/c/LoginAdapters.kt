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
import com.netflix.nfgsdk.internal.graphql.data.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.a.NetflixAppPlatform.NetflixAppPlatformImpl
import com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError

/**
 * Adapters for the SSO login response. Each object that an inner adapter reads after rewind() is
 * passed in through obj(true), because rewind() needs that whole object buffered first.
 */
class LoginAdapters {
    object SsoLoginAdapter : Adapter<VolleyError.values> {
        private val names = listOf("ngpSSOLogin")
        /**
         * Reads fields until selectName matches none of the listed names. If "ngpSSOLogin" is
         * absent or JSON null, the result holds null.
         */
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): VolleyError.values {
            var _ssoLogin: VolleyError.NetworkError? = null

            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the object so that LoginResultAdapter can rewind and read
                    // it once per possible type.
                    0 -> _ssoLogin = LoginResultAdapter.obj(true).nullable().fromJson(reader, adapters)
                    else -> break
                }
            }

            return VolleyError.values(
                _ssoLogin
            )
        }

        /**
         * Always writes "ngpSSOLogin", as JSON null when there is no result.
         */
        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: VolleyError.values) {
            writer.name("ngpSSOLogin")
            LoginResultAdapter.obj(true).nullable().toJson(writer, adapters, value.NetworkError())
        }
    }

    /**
     * The login result is polymorphic, and its __typename decides which branch adapter reads the
     * object's fields.
     */
    object LoginResultAdapter : Adapter<VolleyError.NetworkError> {
        private val typeNameField = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): VolleyError.NetworkError {
            var typeName: String? = null
            while (true) {
                when (reader.selectName(typeNameField)) {
                    0 -> typeName = StringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }
            // __typename is required, because without it no branch can be chosen.
            if (typeName == null) throw IllegalStateException("__typename was not found")

            // Each possible type re-reads the same object from its start
            reader.rewind()
            // A branch is read only when typeName is one of its listed types. The two lists
            // differ, so at most one branch is filled, and any other typeName leaves both null.
            val access = AccountAdapter.takeIf { possibleTypes("NGPSSOLoginSuccess").evaluate(adapters.variables(), typeName) }?.fromJson(reader, adapters)
            reader.rewind()
            val access_ = ServerErrorAdapter.takeIf { possibleTypes("NGPSSOLoginFailure").evaluate(adapters.variables(), typeName) }?.fromJson(reader, adapters)

            return VolleyError.NetworkError(
                typeName,
                access,
                access_
            )
        }

        /**
         * Branch fields go into the same object as __typename, which is the flat shape fromJson
         * expects.
         */
        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: VolleyError.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, adapters, value.JSONException())
            value.AuthFailureError()?.let { AccountAdapter.toJson(writer, adapters, it) }
            value.values()?.let { ServerErrorAdapter.toJson(writer, adapters, it) }
        }
    }


    object AccountAdapter : Adapter<VolleyError.Request> {
        private val names = listOf("account")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): VolleyError.Request {
            var _body: VolleyError.JSONException? = null

            while (true) {
                when (reader.selectName(names)) {
                    // Buffered because FragmentAdapter rewinds the reader.
                    0 -> _body = FragmentAdapter.obj(true).fromJson(reader, adapters)
                    else -> break
                }
            }

            // "account" is required, so if it never appears the !! throws NullPointerException.
            return VolleyError.Request(
                _body!!
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: VolleyError.Request) {
            writer.name("account")
            FragmentAdapter.obj(true).toJson(writer, adapters, value.JSONException())
        }
    }

    object FragmentAdapter : Adapter<VolleyError.JSONException> {
        private val typeNameField = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): VolleyError.JSONException {
            var typeName: String? = null
            while (true) {
                when (reader.selectName(typeNameField)) {
                    0 -> typeName = StringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }
            if (typeName == null) throw IllegalStateException("__typename was not found")

            // The fragment re-reads the same object from its start
            reader.rewind()
            // Reads the fragment's fields from the start of the buffered object.
            val exception = AuthFailureError.AuthFailureError_2.AuthFailureError_3.NetworkError(reader, adapters)

            return VolleyError.JSONException(
                typeName,
                exception
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: VolleyError.JSONException) {
            writer.name("__typename")
            StringAdapter.toJson(writer, adapters, value.valueOf())
            AuthFailureError.AuthFailureError_2.AuthFailureError_3.JSONException(writer, adapters, value.AuthFailureError())
        }
    }

    object ServerErrorAdapter : Adapter<VolleyError.ServerError> {
        private val names = listOf("cause", "localizedString")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): VolleyError.ServerError {
            var _cause: NetflixAppPlatformImpl? = null
            var _localizedString: VolleyError.valueOf? = null
            while (true) {
                when (reader.selectName(names)) {
                    // "cause" is required and read without a null wrapper.
                    0 -> _cause = com.netflix.nfgsdk.internal.graphql.data.a.e.valueOf.valueOf.JSONException(reader, adapters)
                    1 -> _localizedString = ValueAdapter.obj().nullable().fromJson(reader, adapters)
                    else -> break
                }
            }

            // The !! throws when "cause" was absent, while "localizedString" may be absent or
            // null.
            return VolleyError.ServerError(
                _cause!!,
                _localizedString
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: VolleyError.ServerError) {
            writer.name("cause")
            com.netflix.nfgsdk.internal.graphql.data.a.e.valueOf.valueOf.NetworkError(writer, adapters, value.JSONException())
            writer.name("localizedString")
            ValueAdapter.obj().nullable().toJson(writer, adapters, value.NetworkError())
        }
    }

    object ValueAdapter : Adapter<VolleyError.valueOf> {
        private val names = listOf("value")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): VolleyError.valueOf {
            var _value: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    // A present "value" may still be JSON null.
                    0 -> _value = NullableStringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }

            return VolleyError.valueOf(
                _value
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: VolleyError.valueOf) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, adapters, value.valueOf())
        }
    }

}

/*
 * Reads and writes the result of NgpSSOLoginMutation. SsoLoginAdapter reads the top-level
 * ngpSSOLogin value and hands it to LoginResultAdapter. LoginResultAdapter reads __typename,
 * rewinds, and sends the object to AccountAdapter for a success type or to ServerErrorAdapter for
 * a failure type. AccountAdapter nests FragmentAdapter, which passes the account fields to
 * NetworkErrorAdapters.NetworkErrorAdapter, while ServerErrorAdapter reads a failure cause and an
 * optional localized message through ValueAdapter. Each toJson writes the same fields its fromJson
 * reads.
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
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NetflixAppPlatform.NetflixAppPlatformImpl
import com.netflix.nfgsdk.internal.graphql.data.fragment.NetworkErrorAdapters

class LoginAdapters {
    object SsoLoginAdapter : Adapter<NgpSSOLoginMutation.Data> {
        private val names = listOf("ngpSSOLogin")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpSSOLoginMutation.Data {
            var _ssoLogin: NgpSSOLoginMutation.NgpSSOLogin? = null

            while (true) {
                when (reader.selectName(names)) {
                    // Buffered with obj(true) because LoginResultAdapter rewinds this object
                    // twice; a JSON null, or a missing ngpSSOLogin field, leaves the result null.
                    0 -> _ssoLogin = LoginResultAdapter.obj(true).nullable().fromJson(reader, adapters)
                    else -> break
                }
            }

            return NgpSSOLoginMutation.Data(
                _ssoLogin
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpSSOLoginMutation.Data) {
            writer.name("ngpSSOLogin")
            LoginResultAdapter.obj(true).nullable().toJson(writer, adapters, value.ngpSSOLogin)
        }
    }

    object LoginResultAdapter : Adapter<NgpSSOLoginMutation.NgpSSOLogin> {
        private val typeNameField = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpSSOLoginMutation.NgpSSOLogin {
            var typeName: String? = null
            while (true) {
                when (reader.selectName(typeNameField)) {
                    0 -> typeName = StringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }
            if (typeName == null) throw IllegalStateException("__typename was not found")

            // Each possible type re-reads the same object from its start
            reader.rewind()
            // The success branch runs only when typeName matches NGPSSOLoginSuccess under the
            // current operation variables; otherwise takeIf yields null and nothing is read.
            val access = AccountAdapter.takeIf { possibleTypes("NGPSSOLoginSuccess").evaluate(adapters.variables(), typeName) }?.fromJson(reader, adapters)
            // The rewind is needed here because the success branch may have consumed the object;
            // without it the failure branch would start past the fields it needs.
            reader.rewind()
            val access_ = ServerErrorAdapter.takeIf { possibleTypes("NGPSSOLoginFailure").evaluate(adapters.variables(), typeName) }?.fromJson(reader, adapters)

            // Example: typeName NGPSSOLoginFailure gives access null and access_ filled, and a
            // typeName matching neither possible type gives both null, still without an error.
            return NgpSSOLoginMutation.NgpSSOLogin(
                typeName,
                access,
                access_
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpSSOLoginMutation.NgpSSOLogin) {
            writer.name("__typename")
            StringAdapter.toJson(writer, adapters, value.__typename)
            // Each branch that is present writes its fields after __typename into the same object;
            // if both were non-null, both sets of fields would be written.
            value.onNGPSSOLoginSuccess?.let { AccountAdapter.toJson(writer, adapters, it) }
            value.onNGPSSOLoginFailure?.let { ServerErrorAdapter.toJson(writer, adapters, it) }
        }
    }


    object AccountAdapter : Adapter<NgpSSOLoginMutation.OnNGPSSOLoginSuccess> {
        private val names = listOf("account")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpSSOLoginMutation.OnNGPSSOLoginSuccess {
            var _body: NgpSSOLoginMutation.Account? = null

            while (true) {
                when (reader.selectName(names)) {
                    // Buffered with obj(true) because FragmentAdapter rewinds the account object;
                    // unlike the outer ngpSSOLogin field, no nullable() wrapper is applied here.
                    0 -> _body = FragmentAdapter.obj(true).fromJson(reader, adapters)
                    else -> break
                }
            }

            // The !! makes parsing fail with a NullPointerException when the account field never
            // appeared in the object.
            return NgpSSOLoginMutation.OnNGPSSOLoginSuccess(
                _body!!
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpSSOLoginMutation.OnNGPSSOLoginSuccess) {
            writer.name("account")
            FragmentAdapter.obj(true).toJson(writer, adapters, value.account)
        }
    }

    /**
     * Reads the account object behind a successful login. It scans for __typename, rewinds, and
     * gives the whole object to NetworkErrorAdapters.NetworkErrorAdapter, the same way
     * LogDumpEntryAdapter does.
     */
    object FragmentAdapter : Adapter<NgpSSOLoginMutation.Account> {
        private val typeNameField = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpSSOLoginMutation.Account {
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
            val exception = NetworkErrorAdapters.NetworkErrorAdapter.fromJson(reader, adapters)

            return NgpSSOLoginMutation.Account(
                typeName,
                exception
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpSSOLoginMutation.Account) {
            writer.name("__typename")
            StringAdapter.toJson(writer, adapters, value.__typename)
            // The fragment fields follow __typename in the same object, with no name written
            // between them.
            NetworkErrorAdapters.NetworkErrorAdapter.toJson(writer, adapters, value.accountFields)
        }
    }

    object ServerErrorAdapter : Adapter<NgpSSOLoginMutation.OnNGPSSOLoginFailure> {
        private val names = listOf("cause", "localizedString")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpSSOLoginMutation.OnNGPSSOLoginFailure {
            var _cause: NetflixAppPlatformImpl? = null
            var _localizedString: NgpSSOLoginMutation.LocalizedString? = null
            while (true) {
                when (reader.selectName(names)) {
                    // The cause is read by the adapter in the a.e package; the _cause!! below
                    // requires it, so an object without cause fails parsing with a
                    // NullPointerException.
                    0 -> _cause = com.netflix.nfgsdk.internal.graphql.data.a.e.NgpSsoLoginFailureCauseAdapter.fromJson(reader, adapters)
                    // A plain obj() without buffering is enough because ValueAdapter never
                    // rewinds; nullable() lets localizedString be JSON null.
                    1 -> _localizedString = ValueAdapter.obj().nullable().fromJson(reader, adapters)
                    else -> break
                }
            }

            return NgpSSOLoginMutation.OnNGPSSOLoginFailure(
                _cause!!,
                _localizedString
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpSSOLoginMutation.OnNGPSSOLoginFailure) {
            writer.name("cause")
            com.netflix.nfgsdk.internal.graphql.data.a.e.NgpSsoLoginFailureCauseAdapter.toJson(writer, adapters, value.cause)
            writer.name("localizedString")
            // localizedString is always written, and comes out as JSON null when the value holds
            // none.
            ValueAdapter.obj().nullable().toJson(writer, adapters, value.localizedString)
        }
    }

    object ValueAdapter : Adapter<NgpSSOLoginMutation.LocalizedString> {
        private val names = listOf("value")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpSSOLoginMutation.LocalizedString {
            var _value: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    // A missing value field and a JSON null both yield a LocalizedString whose
                    // value is null.
                    0 -> _value = NullableStringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }

            return NgpSSOLoginMutation.LocalizedString(
                _value
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpSSOLoginMutation.LocalizedString) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, adapters, value.value)
        }
    }

}

/*
 * Defines an Apollo GraphQL query with no variables that reads one nullable flag,
 * isFilipinoSupportDisabled, from the ngpSdkConfig field. The runtime sends the document() text,
 * parses the reply with the adapter from adapter(), and gets back a Data that wraps an
 * NgpSdkConfig. rootField() describes the selection, and it builds its field name at call time
 * with the companion's decoder. That decoder keeps its loop index in a shared static field, so
 * each decode runs under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import android.os.Process
import android.view.View

import com.a.c.JSONException
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.e.logV

class NgpSdkConfigQuery : Query<NgpSdkConfigQuery.Data> {

    override fun id(): String = ""

    override fun document(): String =
        "query NgpSdkConfig { ngpSdkConfig { isFilipinoSupportDisabled } }"

    override fun name(): String = "NgpSdkConfig"

    /**
     * The field name is computed on every call and then interned, so repeated calls hand Apollo
     * the same String instance; the selections come from logV.NetworkError().
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name =  decodeKeyed(
            View.getDefaultSize(0, 0), Color.red(
                0
            ) + 4, ( Process.getGidForName("") + 196).toChar()).intern(),
        type = com.netflix.nfgsdk.internal.graphql.data.a.Query.type,
    ).selections(
        selections =  logV.NetworkError(),
    ).build()

    override fun adapter(): Adapter<Data> = ExtLogger.values.valueOf.obj()

    // This operation has no variables.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = Unit

    class Data(
        val ngpSdkConfig: NgpSdkConfig,
    ) : Query.Data {
        /**
         * Equality is structural on the wrapped config, so two replies carrying the same flag
         * compare equal and hash alike.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Data -> false
            ngpSdkConfig != other.ngpSdkConfig -> false
            else -> true
        }

        override fun hashCode(): Int = ngpSdkConfig.hashCode()

        override fun toString(): String = "Data(ngpSdkConfig=$ngpSdkConfig)"
    }

    /**
     * The flag is nullable, so a reply that omits the field or sends null gives null rather than
     * false; hashCode maps null to 0 to stay consistent with equals.
     */
    class NgpSdkConfig(
        val isFilipinoSupportDisabled: Boolean?,
    ) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is NgpSdkConfig -> false
            isFilipinoSupportDisabled != other.isFilipinoSupportDisabled -> false
            else -> true
        }

        override fun hashCode(): Int = isFilipinoSupportDisabled?.hashCode() ?: 0

        override fun toString(): String = "NgpSdkConfig(isFilipinoSupportDisabled=$isFilipinoSupportDisabled)"
    }
    private companion object {
        // Decodes a string from keyChars by XOR-ing each char with an index-based mask and the key char.
        private fun decodeKeyed(offset: Int, length: Int, key: Char):String = synchronized(JSONException.AuthFailureError){
            val sb = CharArray(length)
            var index:Int
            JSONException.values = 0
            while (JSONException.values < length) {
                index = JSONException.values
                sb[index] = ((keyChars[index + offset].code.toLong() xor ((JSONException.values * keyMask)) xor key.code.toLong()).toInt().toChar())
                JSONException.values += 1
            }
            String(sb)
        }

        private var keyChars :CharArray = charArrayOf()
        private var keyMask : Long = 0
        /**
         * The companion's property initializers run first and this init block runs after them, so
         * keyChars and keyMask are assigned before decodeKeyed can first be called.
         */
        init {
            initKeys()
        }
        private fun initKeys(){
            keyChars = charArrayOf()
            keyMask = 7830887728606294058

        }
    }

}

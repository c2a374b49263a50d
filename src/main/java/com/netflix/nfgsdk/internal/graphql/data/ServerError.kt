/*
 * Defines a GraphQL mutation that deletes a progress slot, identified by slotName and optionally
 * checked against snapShotId. Apollo calls serializeVariables to write the two variables through
 * SlotAdapter, sends the document text, and parses the reply with the adapter from adapter() into
 * the nested Data classes. The reply is either a conflict carrying the server's current snapshot
 * or a success naming the deleted slot and its last snapshot id. rootField builds its field name
 * at runtime through decodeString, which shares a counter with other code under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Both values are sent as GraphQL ID variables, and a null snapShotId is allowed because the
 * document declares that variable as nullable.
 */
data class ServerError(val slotName: String, val snapShotId: String?) : Mutation<ServerError.Data> {
    override fun id(): String {
        return "8a984bfb7e9a1644d9a4fdb6b89de2bb016d2fd5732a471733ce36340fafd836"
    }

    override fun document(): String {
        // ${'$'} emits a literal dollar sign, so Kotlin leaves the GraphQL variable references
        // uninterpolated.
        return "mutation NgpProgressDeleteSlot(${'$'}slotName: ID!, ${'$'}snapShotId: ID) { ngpProgress_deleteSlot(data: { slotClientId: ${'$'}slotName currentSnapshotId: ${'$'}snapShotId } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_DeleteSlotSuccess { slotClientId lastSnapshotId } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }"
    }

    override fun name(): String {
        return "NgpProgressDeleteSlot"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        com.netflix.nfgsdk.internal.graphql.data.c.SlotAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data>{
        // obj() wraps the adapter so it reads and writes a JSON object around the Data fields.
        return com.netflix.nfgsdk.internal.graphql.data.c.DeleteSlotAdapter.obj()
    }

    override fun rootField(): CompiledField{
        return CompiledField.Builder(name = decodeString(ViewConfiguration.getPressedStateDuration() shr 16, TextUtils.indexOf("", '0', 0) + 5, Color.argb(0, 0, 0, 0).toChar()).intern(), type = com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation).selections(com.netflix.nfgsdk.internal.graphql.data.e.Request.selections()).build()
    }

    override fun toString(): String {
        return "NgpProgressDeleteSlotMutation(slotName=$slotName, snapShotId=$snapShotId)"
    }

    data class Data(val ngpProgress_deleteSlot: NgpProgress_deleteSlot?): Mutation.Data

    /**
     * The document selects these two fields through inline fragments on the conflict and success
     * types, and __typename records which type the server returned.
     */
    data class NgpProgress_deleteSlot(val __typename: String, val onNGPProgress_SlotConflictError: OnNGPProgress_SlotConflictError?, val onNGPProgress_DeleteSlotSuccess: OnNGPProgress_DeleteSlotSuccess?)

    data class OnNGPProgress_SlotConflictError(val currentSnapshot: CurrentSnapshot?)

    data class CurrentSnapshot(val __typename: String, val snapshot: Snapshot)

    data class OnNGPProgress_DeleteSlotSuccess(val slotClientId: String, val lastSnapshotId: String)

    companion object {
        private val stringChars = charArrayOf('d', '\u8473', '\u0850', '\u8c57')
        private const val stringKey = -5896010063817636846L

        // Decodes an obfuscated string from the character table, using a shared counter under its lock.
        private fun decodeString(offset: Int, length: Int, mask: Char): String {
            // The loop index lives in a shared static field, so this lock keeps concurrent decodes
            // from corrupting each other's position.
            synchronized(com.a.c.JSONException.AuthFailureError) {
                val chars = CharArray(length)
                com.a.c.JSONException.values = 0
                while (com.a.c.JSONException.values < length) {
                    // Each output char is the table char at index+offset XORed with
                    // index*stringKey and with mask. At index 0 the key term is zero, so only the
                    // mask changes the char.
                    chars[com.a.c.JSONException.values] = (stringChars[com.a.c.JSONException.values + offset].code.toLong()
                            xor (com.a.c.JSONException.values * stringKey) xor mask.code.toLong()).toInt().toChar()
                    com.a.c.JSONException.values++
                }
                return String(chars)
            }
        }
    }

}

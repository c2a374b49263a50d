/*
 * Declares a GraphQL query that looks up public users by a list of IDs. The query's variables are
 * written by NgpPublicUsersQueryVariablesAdapter, and the response is read through
 * GetLogTagAdapters.ValuesAdapter into the nested Data classes. Each result entry carries a
 * typename and three nullable fragment fields, one for each inline-fragment branch of the
 * document. The root field name is built at run time by the companion's decode routine.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.widget.ExpandableListView

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.GetLogTagAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.NgpPublicUsersQueryVariablesAdapter

data class NgpPublicUsersQuery(
    val userIds: List<String>,
) : Query<NgpPublicUsersQuery.Data> {

    /**
     * Each "... on" branch here corresponds to one nullable field of NgpPublicUser, and the two
     * error branches select the same fields.
     */
    override fun document(): String =
        "query NgpPublicUsers(\$userIds: [ID!]!) { ngpPublicUsers(userIds: \$userIds) { __typename ... on NGPPublicUser { id publicIdentity { __typename handle { fullHandle } } } ... on NGPPublicUserNotFoundError { __typename userId localizedDescription { value } } ... on NGPPublicUserLookupError { __typename userId localizedDescription { value } } } }"

    override fun name(): String = "NgpPublicUsers"

    override fun id(): String = "7a9e16a28764fe0e86b4dd3bdb6dfc112ff0a8e464a7044dad655e330baa9514"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        NgpPublicUsersQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GetLogTagAdapters.ValuesAdapter.obj()

    override fun rootField(): CompiledField {
        // getPackedPositionGroup(0L) yields 0, so the length passed is 4 and all four decoded
        // characters of the two-pair literal are kept.
        return CompiledField.Builder(
            name = "\ubabd\ucaf3\uc174\u33f9".decode(4 - ExpandableListView.getPackedPositionGroup(0L)).intern(),
            type = com.netflix.nfgsdk.internal.graphql.data.a.Query.type
        ).selections(com.netflix.nfgsdk.internal.graphql.data.e.TimeoutError.selections()).build()
    }

    /**
     * ngpPublicUsers is null when the response has no value for the list.
     */
    data class Data(
        val ngpPublicUsers: List<NgpPublicUser>?
    ) : Query.Data

    data class NgpPublicUser(
        val __typename: String,
        val onNGPPublicUser: OnNGPPublicUser?,
        val onNGPPublicUserNotFoundError: OnNGPPublicUserNotFoundError?,
        val onNGPPublicUserLookupError: OnNGPPublicUserLookupError?
    )

    data class OnNGPPublicUser(
        val id: String,
        val publicIdentity: PublicIdentity?
    )

    data class PublicIdentity(
        val __typename: String,
        val handle: Handle?
    )

    data class Handle(
        val fullHandle: String?
    )

    data class OnNGPPublicUserNotFoundError(
        val __typename: String,
        val userId: String,
        val localizedDescription: LocalizedDescription?
    )

    data class LocalizedDescription(
        val value: String?
    )

    /**
     * Has the same shape as the not-found branch but keeps its own LocalizedDescription1 type.
     */
    data class OnNGPPublicUserLookupError(
        val __typename: String,
        val userId: String,
        val localizedDescription: LocalizedDescription1?
    )

    data class LocalizedDescription1(
        val value: String?
    )
    companion object {
        // Key words of the string cipher.
        private const val KEY0 = 0x6188
        private const val KEY1 = 0x1b74
        private const val KEY2 = 0xe64c
        private const val KEY3 = 0x2c98

        // Decodes an encoded string literal and returns its first [length] characters.
        private fun String.decode(length: Int) : String {
            // The input must have an even number of characters, because each loop step reads a
            // pair.
            val data = this.toCharArray()
            // The loop index lives in the shared field com.a.c.VolleyError.valueOf, so concurrent
            // decodes must be serialized on one lock.
            synchronized(com.a.c.VolleyError.AuthFailureError) {
                with(CharArray(data.size)) {
                    val tmp = IntArray(2)
                    // Resets the shared index, because a previous call leaves it at the end of its
                    // own input.
                    com.a.c.VolleyError.valueOf = 0
                    while (com.a.c.VolleyError.valueOf < data.size) {
                        tmp[0] = data[com.a.c.VolleyError.valueOf].code
                        tmp[1] = data[com.a.c.VolleyError.valueOf + 1].code
                        var s = 58224
                        for (i in 0..15) {
                            // Infix "and" binds looser than "-", so the whole difference is masked
                            // back to 16 bits.
                            tmp[1] = tmp[1] - ((tmp[0] + s) xor ((tmp[0] shl 4) + KEY2) xor ((tmp[0] ushr 5) + KEY3)) and 0xffff
                            tmp[0] = tmp[0] - ((tmp[1] + s) xor ((tmp[1] shl 4) + KEY0) xor ((tmp[1] ushr 5) + KEY1)) and 0xffff
                            // Steps the round value by a fixed amount for each of the 16 rounds.
                            s -= 40503
                        }
                        this[com.a.c.VolleyError.valueOf] = tmp[0].toChar()
                        this[com.a.c.VolleyError.valueOf + 1] = tmp[1].toChar()
                        com.a.c.VolleyError.valueOf += 2
                    }
                    // Keeps only the first length characters of the decoded buffer.
                    return String(this, 0, length)
                }
            }
        }

    }
}

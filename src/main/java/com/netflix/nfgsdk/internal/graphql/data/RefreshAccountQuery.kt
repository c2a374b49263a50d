/*
 * Defines the Apollo GraphQL query that reloads the account and its profiles, with the avatar size
 * for each profile passed in as a variable. document() holds the query text together with the
 * accountFields and profileFields fragments. serializeVariables writes avatarDimension through
 * RefreshAccountQueryVariablesAdapter. adapter() parses the reply into Data, whose Account holds
 * the typename and the parsed AccountData fragment. The root field name comes from decodeString in
 * the companion, which uses static fields of ParseError as scratch space and so runs under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.View
import android.view.ViewConfiguration

import com.a.c.ParseError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.c.LogDumpAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.RefreshAccountQueryVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.logI

import java.io.IOException

/**
 * avatarDimension is the only variable; it is sent as $avatarDimension and picks the size of each
 * profile's avatar url.
 */
class RefreshAccountQuery(
    val avatarDimension: ProfileAvatarDimension,
) : Query<RefreshAccountQuery.Data> {
    override fun id(): String = ""

    /**
     * ${'$'} escapes Kotlin's string template, so the literal $avatarDimension reaches the server;
     * __typename is requested wherever the reply is polymorphic, so the fragments and the
     * UPIConfiguration or FeatureUnavailable branches can be told apart.
     */
    override fun document(): String =
        "query RefreshAccount(${'$'}avatarDimension: ProfileAvatarDimension!) { account { __typename ...accountFields } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: ${'$'}avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

    override fun name(): String = "RefreshAccount"

    override fun rootField(): CompiledField = CompiledField.Builder(
        name =  decodeString(4 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                1 - View.MeasureSpec.getMode(0),
                245 + (ViewConfiguration.getKeyRepeatTimeout() shr 16), true, "").intern(),
        type = com.netflix.nfgsdk.internal.graphql.data.a.Query.type,
    ).selections(
        selections =  logI.valueOf(),
    ).build()

    override fun adapter(): Adapter<Data> = LogDumpAdapters.AccountWrapperAdapter.obj()

    /**
     * Declared to throw IOException because the JSON writer can fail while it writes the variables
     * object.
     */
    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        RefreshAccountQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * Two queries are equal only when they hold the same avatarDimension instance; hashCode reads
     * the same single field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshAccountQuery) return false
        return avatarDimension === other.avatarDimension
    }

    override fun hashCode(): Int = avatarDimension.hashCode()

    override fun toString(): String = "RefreshAccountQuery(avatarDimension=$avatarDimension)"

    /**
     * account is nullable, so a reply without an account parses to Data(null), whose hashCode is
     * 0.
     */
    class Data(
        val account: Account?,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Data -> false
            account != other.account -> false
            else -> true
        }

        override fun hashCode(): Int = account?.hashCode() ?: 0

        override fun toString(): String = "Data(account=$account)"
    }

    /**
     * __typename is kept alongside the fragment data because the query spreads ...accountFields on
     * it, and both fields take part in equality.
     */
    class Account(
        val __typename: String,
        val accountFields: com.netflix.nfgsdk.internal.graphql.data.fragment.AccountData,
    ) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Account -> false
            __typename != other.__typename -> false
            accountFields != other.accountFields -> false
            else -> true
        }

        /**
         * Combines the two field hashes with the usual multiplier 31, which matches equals because
         * it checks the same two fields.
         */
        override fun hashCode(): Int = 31 * __typename.hashCode() + accountFields.hashCode()

        override fun toString(): String = "Account(__typename=$__typename, accountFields=$accountFields)"
    }


    private companion object {
        /**
         * Subtracted from every character in decodeString; the companion's init sets it before
         * decodeString can run.
         */
        private var keyOffset : Int = 0

        init {
            initKeyOffset()
        }

        fun initKeyOffset(){
            keyOffset = 143
        }

        // Decodes an obfuscated string: shifts every char, rotates the result by count and optionally reverses it.
        private fun decodeString(lengthG:Int,count:Int,keyOffsetFactor:Int,shouldDec:Boolean = false,str: kotlin.String):kotlin.String {
            val chars: CharArray = str.toCharArray()
             val synchronized =
                synchronized(ParseError.AuthFailureError) {
                var res =
                 CharArray(lengthG)
                ParseError.valueOf = 0
                // Each output char is input char + keyOffsetFactor - keyOffset; for example, with
                // a factor of 150 and an offset of 143 every char moves up by 7, so 'a' (97)
                // becomes 'h' (104). lengthG must not exceed the length of str.
                while (ParseError.valueOf < lengthG) {
                    ParseError.values =
                        chars[ParseError.valueOf]
                    res[ParseError.valueOf] =
                           ParseError.values + keyOffsetFactor
                     res[ParseError.valueOf] -= keyOffset
                    ParseError.valueOf++
                }

                // Rotates left by count, which must not exceed lengthG: the first count chars go
                // to the end and the rest shift to the front, so "abcd" with count 1 becomes
                // "bcda".
                if (count > 0) {
                    ParseError.NetworkError = count
                    val tmp = CharArray(lengthG)
                    java.lang.System.arraycopy(res, 0, tmp, 0, lengthG)
                    java.lang.System.arraycopy(
                        tmp,
                        0,
                        res,
                        lengthG - ParseError.NetworkError,
                        ParseError.NetworkError
                    )
                    java.lang.System.arraycopy(
                        tmp,
                        ParseError.NetworkError,
                        res,
                        0,
                        lengthG - ParseError.NetworkError
                    )
                }

                // Reverses into a fresh array, so "bcda" becomes "adcb".
                if (shouldDec) {
                   val tmp1: CharArray =
                        CharArray(lengthG)
                    ParseError.valueOf = 0
                    while (ParseError.valueOf < lengthG) {
                        tmp1[ParseError.valueOf] =
                            res[lengthG - ParseError.valueOf - 1]
                        ParseError.valueOf++
                    }
                    res = tmp1
                }

              // The String is built while the lock is held and becomes the value of the
              // synchronized block, which the method returns.
              String(res)
            }

            return synchronized
        }
    }



}

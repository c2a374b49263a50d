/*
 * Describes the NgpLogin GraphQL operation to the Apollo runtime: the operation text to send, how
 * its three variables are written, and the typed tree the response is parsed into. Before sending
 * document(), the client calls serializeVariables, which hands the whole mutation to
 * ParseErrorInputAdapter. The reply is then read by the adapter from adapter(), guided by the
 * selections from rootField(), into Data. Data mirrors the union in the document: NgpLogin keeps
 * __typename and one nullable holder per inline fragment, LoginSuccess or LoginFailure.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.a.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.a.TokenRequest
import com.netflix.nfgsdk.internal.graphql.data.c.ParseErrorAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.ParseErrorInputAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.ParseError as MutationSelections
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountData

/**
 * avatarDimension is not an argument of ngpLogin; the operation declares it only so the
 * profileFields fragment can pass it to avatar(dimension:). recaptchaResult is nullable because
 * $recaptchaResult has no "!", while the other two variables are required.
 */
data class NgpLoginMutation(
    val credentials: TimeoutError,
    val recaptchaResult: TokenRequest?,
    val avatarDimension: ProfileAvatarDimension,
) : Mutation<NgpLoginMutation.Data> {
    override fun id(): String = ""

    override fun name(): String = "NgpLogin"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ParseErrorInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ParseErrorAdapters.LoginAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation)
            .selections(MutationSelections.selections())
            .build()

    /**
     * The variable names declared here ($credentials, $recaptchaResult, $avatarDimension) are the
     * JSON keys the variables object must carry. The fragments profileFields and accountFields
     * must travel in the same string, since the operation spreads them.
     */
    override fun document(): String =
        "mutation NgpLogin(\$credentials: LoginCredentials!, \$recaptchaResult: RecaptchaResult, \$avatarDimension: ProfileAvatarDimension!) { ngpLogin(credentials: \$credentials, recaptchaResult: \$recaptchaResult) { __typename ... on LoginSuccess { account { __typename ...accountFields } } ... on LoginFailure { cause __typename } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

    data class Data(
        val ngpLogin: NgpLogin?,
    ) : Mutation.Data

    /**
     * The document selects account only on LoginSuccess and cause only on LoginFailure, so at most
     * one of the two holders matches a given __typename.
     */
    data class NgpLogin(
        val __typename: String,
        val onLoginSuccess: OnLoginSuccess?,
        val onLoginFailure: OnLoginFailure?,
    )

    data class OnLoginSuccess(
        val account: Account,
    )

    /**
     * accountFields holds the accountFields fragment (ownerGuid and profiles), taken from the same
     * JSON object as __typename rather than from a nested key.
     */
    data class Account(
        val __typename: String,
        val accountFields: AccountData,
    )

    /**
     * cause is a LoginFailureCause enum, which LoginFailureCauseAdapter reads from its string
     * form.
     */
    data class OnLoginFailure(
        val cause: LoginFailureCause,
        val __typename: String,
    )
}

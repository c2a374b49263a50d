/*
 * Describes the NgpProfileSwitch mutation: the operation text, its two string variables and the
 * typed result. serializeVariables passes the mutation to
 * NgpProfileSwitchMutationVariablesAdapter, which writes profileGuid and then profileAccessPin.
 * The reply is parsed by send.ProfileSwitchAdapter into Data, following the selections from
 * rootField(). The result is a union, so NgpProfileSwitch keeps __typename and a nullable holder
 * for the success case and one for the failure case.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProfileSwitchMutationVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.send
import com.netflix.nfgsdk.internal.graphql.data.e.logD as MutationSelections

/**
 * Both values are non-null to match ID! and String! in the document. A caller with no PIN still
 * has to pass a string.
 */
data class NgpProfileSwitchMutation(
    val profileGuid: String,
    val profileAccessPin: String,
) : Mutation<NgpProfileSwitchMutation.Data> {
    override fun id(): String = ""

    override fun name(): String = "NgpProfileSwitch"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        NgpProfileSwitchMutationVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = send.ProfileSwitchAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.netflix.nfgsdk.internal.graphql.data.a.Mutation.mutation)
            .selections(MutationSelections.values())
            .build()

    /**
     * $profileGuid is passed as the targetProfileGuid argument, so the variable name and the
     * argument name differ. Only the variable name appears in the variables JSON.
     */
    override fun document(): String =
        "mutation NgpProfileSwitch(\$profileGuid: ID!, \$profileAccessPin: String!) { ngpProfileSwitch(profileAccessPin: \$profileAccessPin, targetProfileGuid: \$profileGuid) { __typename ... on NGPProfileSwitchSuccess { accessToken { token } ngpProfile { id loggingId } ngpAuthenticatedUser { id } } ... on NGPProfileSwitchFailure { reason localizedString { value } } } }"

    data class Data(
        val ngpProfileSwitch: NgpProfileSwitch?,
    ) : Mutation.Data

    data class NgpProfileSwitch(
        val __typename: String,
        val onNGPProfileSwitchSuccess: OnNGPProfileSwitchSuccess?,
        val onNGPProfileSwitchFailure: OnNGPProfileSwitchFailure?,
    )

    /**
     * accessToken and ngpProfile are required, while ngpAuthenticatedUser may be absent even on
     * success.
     */
    data class OnNGPProfileSwitchSuccess(
        val accessToken: AccessToken,
        val ngpProfile: NgpProfile,
        val ngpAuthenticatedUser: NgpAuthenticatedUser?,
    )

    data class AccessToken(
        val token: String,
    )

    data class NgpProfile(
        val id: String,
        val loggingId: String,
    )

    data class NgpAuthenticatedUser(
        val id: String,
    )

    /**
     * localizedString and its value are both nullable, so a failure may carry only reason and no
     * text to show.
     */
    data class OnNGPProfileSwitchFailure(
        val reason: NgpProfileSwitchFailureReason,
        val localizedString: LocalizedString?,
    )

    data class LocalizedString(
        val `value`: String?,
    )
}

/*
 * Writes the credentials, recaptchaResult and avatarDimension of an NgpLoginMutation as JSON
 * fields. Reading it back is not supported and always throws.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ParseErrorInputAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation> {
    /**
     * Any attempt to parse with this adapter fails with IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
     com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation
    ) {
        // Only field names and values are written here, so the caller supplies the surrounding
        // object.
        writer.name("credentials")
        com.netflix.nfgsdk.internal.graphql.data.a.e.LoginInputAdapter.obj()
            .toJson(writer, customScalarAdapters, value.credentials)
        writer.name("recaptchaResult")
        // nullable() writes JSON null when recaptchaResult is null. credentials has no such
        // wrapper, so it has to be set.
        com.netflix.nfgsdk.internal.graphql.data.a.e.TokenRequestAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.recaptchaResult)
        writer.name("avatarDimension")
        // Without obj(), ProfileAvatarDimensionAdapter writes its value directly under the
        // avatarDimension key.
        com.netflix.nfgsdk.internal.graphql.data.a.e.ProfileAvatarDimensionAdapter
            .toJson(writer, customScalarAdapters, value.avatarDimension)
    }
}

package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Input object adapter. It is only serialized into request variables, so fromJson always throws.
 */
object ParseErrorInputAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ParseError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
     com.netflix.nfgsdk.internal.graphql.data.ParseError =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.ParseError
    ) {
        writer.name("credentials")
        com.netflix.nfgsdk.internal.graphql.data.a.e.AuthFailureError.values.obj()
            .toJson(writer, customScalarAdapters, value.valueOf())
        writer.name("recaptchaResult")
        // nullable() writes JSON null when recaptchaResult is absent, so the key is always sent.
        com.netflix.nfgsdk.internal.graphql.data.a.e.values.valueOf.obj().nullable()
            .toJson(writer, customScalarAdapters, value.values())
        writer.name("avatarDimension")
        com.netflix.nfgsdk.internal.graphql.data.a.e.Request
            .valueOf(writer, customScalarAdapters, value.NetworkError())
    }
}

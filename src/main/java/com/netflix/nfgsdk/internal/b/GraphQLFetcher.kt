package com.netflix.nfgsdk.internal.b

import com.netflix.nfgsdk.internal.graphql.b.JSONException
import com.netflix.nfgsdk.internal.graphql.data.logVx

internal class GraphQLFetcher(private val graphQLRepository: JSONException) {
    suspend fun values(): logVx.JSONException {
        val request = logVx()
        val results = graphQLRepository.NetworkError(request)
        // The cast throws ClassCastException unless the checked data is a logVx.valueOf.
        return (results.dataAssertNoErrors() as logVx.valueOf).values()
    }
}

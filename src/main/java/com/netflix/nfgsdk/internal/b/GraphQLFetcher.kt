package com.netflix.nfgsdk.internal.b

import com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery

internal class GraphQLFetcher(private val graphQLRepository: ApolloExecutor) {
    suspend fun values(): NgpSdkConfigQuery.NgpSdkConfig {
        val request = NgpSdkConfigQuery()
        val results = graphQLRepository.query(request)
        // The cast throws ClassCastException unless the checked data is a NgpSdkConfigQuery.Data.
        return (results.dataAssertNoErrors as NgpSdkConfigQuery.Data).ngpSdkConfig
    }
}

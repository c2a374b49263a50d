/*
 * Builds one ApolloClient from an ApolloConfig during construction and exposes it through
 * apolloClient. Requests run on the config's dispatcher, or on Dispatchers.IO when that is null.
 * They go through an HttpNetworkTransport whose request composer carries config.userAgent and
 * whose engine is config.httpEngine. When config.isDebug is set, the client also enables automatic
 * persisted queries.
 */
package com.netflix.mediaclient.a.d.e

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.DefaultHttpRequestComposer
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.network.http.HttpNetworkTransport
import com.netflix.android.volley.b.NetworkError
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class NetflixApolloClient @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(private val config: com.netflix.nfgsdk.internal.graphql.b.b.ApolloConfig) {

    val apolloClient: ApolloClient
    private val dispatcher: CoroutineDispatcher

    init {
        dispatcher = config.dispatcher
            ?: Dispatchers.IO
        apolloClient = ApolloClient.Builder()
            .requestedDispatcher(dispatcher)
            .networkTransport(
                HttpNetworkTransport.Builder()
                    .httpRequestComposer(DefaultHttpRequestComposer(config.userAgent))
                    .httpEngine(config.httpEngine)
                    .build()
            ).let {
                if (config.isDebug) {
                    // Both hashed and full-document persisted queries are sent with POST rather
                    // than GET.
                    it.autoPersistedQueries(
                        httpMethodForHashedQueries = HttpMethod.Post,
                        httpMethodForDocumentQueries = HttpMethod.Post
                    )
                } else {
                    it
                }
            }
            .build()
    }

    companion object : NetworkError("NetflixApolloClient")
}

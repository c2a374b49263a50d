/*
 * Holds the settings an Apollo client is built from: a debug flag, an optional coroutine
 * dispatcher, a user agent and an HTTP engine.
 */
package com.netflix.nfgsdk.internal.graphql.b.b

import com.apollographql.apollo3.network.http.HttpEngine

import kotlinx.coroutines.CoroutineDispatcher

interface ApolloConfig {
    val isDebug: Boolean
    val dispatcher: CoroutineDispatcher?
    val userAgent: String
    val httpEngine: HttpEngine
}

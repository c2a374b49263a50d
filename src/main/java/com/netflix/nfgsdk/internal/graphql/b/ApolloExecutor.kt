/*
 * Declares the suspend contract for running Apollo GraphQL queries and mutations, where only
 * mutations take a priority, which defaults to NORMAL.
 */
package com.netflix.nfgsdk.internal.graphql.b

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.mediaclient.a.a.b.c.AuthFailureError

interface ApolloExecutor {
    suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q>
    suspend fun <M : Mutation.Data> mutate(mutation: Mutation<M>, priority: AuthFailureError = AuthFailureError.NORMAL): ApolloResponse<M>
}

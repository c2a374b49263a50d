/*
 * Runs Apollo GraphQL operations through the ApolloClient held by NetflixApolloClient. Both query
 * and mutate build a call, add a priority header, force HTTP POST and then execute the call inside
 * runCall, which just invokes the given block on that call.
 */
package com.netflix.nfgsdk.internal.graphql.d

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpMethod
import com.netflix.mediaclient.a.a.b.c.AuthFailureError
import com.netflix.mediaclient.a.d.e.NetflixApolloClient
import com.netflix.nfgsdk.internal.graphql.b.ApolloExecutor
import io.reactivex.Observable

class NetflixApolloExecutor(
    private val netflixApolloClient: NetflixApolloClient,
    destroyObservable: Observable<Unit>,
) : ApolloExecutor {
    // Runs the given block against this call and returns its response.
    private suspend fun <O : Operation.Data> ApolloCall<O>.runCall(name: String?, exec: suspend ApolloCall<O>.() -> ApolloResponse<O>): ApolloResponse<O> {
        return exec()
    }

    override suspend fun <M : Mutation.Data> mutate(mutation: Mutation<M>, priority: AuthFailureError): ApolloResponse<M> {
        // The priority's toString value is sent as a header, so each mutation can carry its own
        // priority.
        return netflixApolloClient.apolloClient.mutation(mutation).apply {
            addHttpHeader("X-Netflix-Internal-Volley-Priority", priority.toString())
            httpMethod(HttpMethod.Post)
        }.runCall(null) {
            execute()
        }
    }

    override suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q> {
        return netflixApolloClient.apolloClient.query(query).apply {
            // Queries cannot choose a priority: they are always sent as NORMAL, and over POST like
            // mutations.
            addHttpHeader("X-Netflix-Internal-Volley-Priority", AuthFailureError.NORMAL.toString())
            httpMethod(HttpMethod.Post)
        }.runCall(null) {
            execute()
        }
    }
}

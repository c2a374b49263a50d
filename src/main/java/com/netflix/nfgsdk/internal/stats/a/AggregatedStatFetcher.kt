/*
 * Fetches one aggregated stat by name through the user agent's GraphQL repository and turns the
 * outcome into a Stats.AggregatedStatResult via StatsHelper. The suspend query runs inside
 * runBlocking, so the calling thread waits for the answer. When a payload arrives, its GraphQL
 * typename picks OK, unknown-stat or value-not-found. Apollo exceptions map to network,
 * unavailable or unknown statuses.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery as AggregatedStatQuery
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStatStatValueNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStatStatValueSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStatUnknownStatDefinitionError
import com.netflix.nfgsdk.internal.stats.StatsHelper as StatResults
import kotlinx.coroutines.runBlocking

class AggregatedStatFetcher(val userAgent: UserAgent) {
    /**
     * runBlocking throws InterruptedException when the waiting thread is interrupted, and this
     * annotation exposes that to Java callers.
     */
    @Throws(InterruptedException::class)
    fun fetchAggregatedStat(statName: String): Stats.AggregatedStatResult = runBlocking {
        // Kept outside try so the catch block can read the errors of a response that did arrive;
        // it stays null when query itself throws.
        var response: ApolloResponse<*>? = null

        try {
            val query = AggregatedStatQuery(statName)
            val client = userAgent.graphQlRepository
            response = client.query(query)
            // dataAssertNoErrors throws an ApolloException when the response has errors or no
            // data, which sends control to the catch block instead of the typename switch.
            val statPayload = (response.dataAssertNoErrors as AggregatedStatQuery.Data)
                .ngpStat_aggregatedStatValue
            // A null payload yields a null typename, which matches no branch and ends as
            // ERROR_UNKNOWN.
            val errorType = statPayload?.__typename
            return@runBlocking when (errorType) {
                NGPStatStatValueSuccess.type.name -> {
                    val stat = AggregatedStat()
                    // The value arrives as a generic Number and is narrowed with toLong, e.g. 42
                    // becomes 42L; the name is the definition name the server returns.
                    stat.value = (statPayload!!.aggregatedStatOutcome
                        .onNGPStat_StatValueSuccess
                        ?.aggregatedStatValue as Number).toLong()
                    stat.name = statPayload.aggregatedStatOutcome
                        .onNGPStat_StatValueSuccess!!
                        .statDefinitionName

                    StatResults.aggregatedResult(StatsStatus.OK, stat)
                }
                NGPStatUnknownStatDefinitionError.type.name -> {
                    StatResults.aggregatedResult(
                        StatsStatus.ERROR_UNKNOWN_STAT
                    )
                }
                NGPStatStatValueNotFoundError.type.name -> {
                    StatResults.aggregatedResult(
                        StatsStatus.ERROR_STAT_VALUE_NOT_FOUND
                    )
                }
                else -> StatResults.aggregatedResult(
                    StatsStatus.ERROR_UNKNOWN
                )
            }
        } catch (e: ApolloException) {
            when (e) {
                is ApolloNetworkException -> {
                    return@runBlocking StatResults.aggregatedResult(
                        StatsStatus.ERROR_NETWORK
                    )
                }
                else -> {
                    // check if error qualifies as a serviceUnavailable error
                    return@runBlocking when {
                        // One error whose extensions map has errorType UNAVAILABLE is enough, e.g.
                        // errors tagged NOT_FOUND and UNAVAILABLE give ERROR_UNAVAILABLE.
                        response != null && response.hasErrors()
                                && response.errors?.find { it.extensions?.get("errorType") == "UNAVAILABLE" } != null -> {
                            StatResults.aggregatedResult(
                                StatsStatus.ERROR_UNAVAILABLE
                            )
                        }
                        else -> {
                            // Also reached when the query threw before any response existed.
                            StatResults.aggregatedResult(
                                StatsStatus.ERROR_UNKNOWN
                            )
                        }
                    }
                }
            }
        }
    }
}

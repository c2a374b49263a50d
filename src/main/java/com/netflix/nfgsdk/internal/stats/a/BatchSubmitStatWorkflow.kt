/*
 * Builds one SubmitStatsBatchMutation from the queued stats, sends it through the user agent's
 * GraphQL repository inside runBlocking, and turns each outcome into a result with
 * StatsHelper.submitResult. The response is held outside the try so the catch can read the
 * server's errors and pick a status from them. The call blocks its thread until the repository
 * answers.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStatArchivedStatDefinitionError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStatUnknownStatDefinitionError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStat_SubmitStatValueInput
import com.netflix.nfgsdk.internal.graphql.data.a.NgpStatSubmitStatValueSuccess
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.stats.StatsException
import com.netflix.nfgsdk.internal.stats.StatsHelper
import com.netflix.nfgsdk.internal.stats.db.Stat
import kotlinx.coroutines.runBlocking

/**
 * Sends the stats in one SubmitStatsBatch and answers one result per stat, in the stats' order.
 * A batch the server does not take throws StatsException with the status all its stats share.
 */
internal class BatchSubmitStatWorkflow(
    private val userAgent: UserAgent,
    private val stats: List<Stat>
) : SubmitStatWorkflow {

    @Throws(StatsException::class, InterruptedException::class)
    override fun submitStats(): List<Stats.SubmitStatResult> = runBlocking {
        // Stays null when mutate itself throws; it is set only once a response arrives, which is
        // what the UNAVAILABLE check below depends on.
        var response: ApolloResponse<SubmitStatsBatchMutation.Data>? = null
        try {
            // The stat's unique key makes a resend of the same stat idempotent.
            val mutation = SubmitStatsBatchMutation(stats.map {
                NGPStat_SubmitStatValueInput(it.name, it.value, it.uniqueKey)
            })
            response = userAgent.graphQlRepository.mutate(mutation)
            // dataAssertNoErrors throws an ApolloException when the response carries errors or no
            // data, so such a batch reaches the catch with response already set.
            val outcomes = response.dataAssertNoErrors.ngpStat_submitStatValues
            // Outcomes are matched to stats by position. With three stats and two outcomes,
            // getOrNull gives null for the third stat, whose null typename falls to ERROR_UNKNOWN;
            // any surplus outcomes are ignored.
            stats.mapIndexed { index, stat ->
                val outcome = outcomes.getOrNull(index)?.statOutcome
                when (outcome?.__typename) {
                    NgpStatSubmitStatValueSuccess.ngpStatSubmitStatValueSuccess.name -> {
                        val success = outcome.onNGPStat_SubmitStatValueSuccess!!
                        val aggregatedStat = AggregatedStat()
                        aggregatedStat.name = success.statDefinitionName
                        // The aggregated value arrives untyped; toLong on a Double drops the
                        // fraction, so 12.7 becomes 12.
                        aggregatedStat.value = (success.aggregatedStatValue as Number).toLong()
                        StatsHelper.submitResult(StatsStatus.OK, stat, aggregatedStat)
                    }
                    NGPStatUnknownStatDefinitionError.type.name,
                    NGPStatArchivedStatDefinitionError.type.name ->
                        StatsHelper.submitResult(StatsStatus.ERROR_UNKNOWN_STAT, stat, null)
                    else -> StatsHelper.submitResult(StatsStatus.ERROR_UNKNOWN, stat, null)
                }
            }
        } catch (e: ApolloException) {
            // Checked in order: a network failure wins, then any server error tagged UNAVAILABLE
            // on a received response, else ERROR_UNKNOWN.
            val status = when {
                e is ApolloNetworkException -> StatsStatus.ERROR_NETWORK
                response != null && response.hasErrors()
                        && response.errors?.find { it.extensions?.get("errorType") == "UNAVAILABLE" } != null ->
                    StatsStatus.ERROR_UNAVAILABLE
                else -> StatsStatus.ERROR_UNKNOWN
            }
            throw StatsException(status, e.message, e)
        }
    }
}

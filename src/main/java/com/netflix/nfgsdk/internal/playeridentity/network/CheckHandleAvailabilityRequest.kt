package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery
import com.netflix.nfgsdk.internal.graphql.data.a.ContextType
import com.netflix.nfgsdk.internal.graphql.data.a.Data
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityStatus

/**
 * A request to check whether a user-chosen (gamer) handle is available.
 *
 * The caller must invoke the `suspend` [checkHandleAvailability]
 * function to get the result.
 */
internal class CheckHandleAvailabilityRequest(
  private val userAgent: UserAgent,
  private val handle: String,
) {

  companion object

  /**
   * The [status] of a call to the server to check a player handle.
   *
   * [status] can be one of
   *   * [PlayerIdentityStatus.Ok] when the query is successful and
   *     the handle is available,
   *   * [PlayerIdentityStatus.UnavailableError] when the query is successful
   *     but the handle is not available, or
   *   * one of a variety of error conditions.
   *
   * @property alert An [AlertFields] returned with an unavailable handle, if any.
   */
  data class Result(internal val status: PlayerIdentityStatus, val alert: AlertFields?)

  /**
   * Checks if a given handle is available and returns a [Result].
   */
  suspend fun checkHandleAvailability(): Result {
    /**
     * The call is made before the try so the catch can read response.errors. An exception thrown
     * by the call itself is not caught here and reaches the caller.
     */
    val response = userAgent.graphQlRepository.query(UpiHandleAvailabilityQuery(handle))

    return try {
      // A response that carries errors throws ApolloException here, which the catch below turns
      // into a Result.
      val data = response.dataAssertNoErrors.upiHandleAvailability
      val typename = data?.__typename
      // The outcome is told apart by type name. An unmatched name returns Unknown with no alert
      // and is logged, not thrown.
      when (typename) {
        ContextType.type.name -> {
          Result(PlayerIdentityStatus.Ok, null)
        }
        Data.type.name -> {
          val alert = data?.onUPIHandleUnavailableError?.alert?.alertFields

          Result(PlayerIdentityStatus.UnavailableError, alert)
        }
        else -> {
          Result(PlayerIdentityStatus.Unknown, null).also {
            "Unknown typename: $typename".e()
          }
        }
      }
    } catch (e: ApolloException) {
      "ApolloException ${e.localizedMessage}".e()

      // Only the first error is inspected. An errorType of "INTERNAL" gives ServerInternalError;
      // any other value, or an empty error list, gives NetworkError.
      val error = if (!response.errors.isNullOrEmpty()) {
        when (response.errors!![0].extensions?.get("errorType")) {
          "INTERNAL" -> {
            PlayerIdentityStatus.ServerInternalError
          }
          else -> {
            PlayerIdentityStatus.NetworkError
          }
        }
      } else {
        PlayerIdentityStatus.NetworkError
      }

      Result(error, null)
    }
  }
}

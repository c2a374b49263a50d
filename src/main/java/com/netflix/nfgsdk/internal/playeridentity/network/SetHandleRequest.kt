package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.UpiSetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.a.Data
import com.netflix.nfgsdk.internal.graphql.data.a.InputKind
import com.netflix.nfgsdk.internal.graphql.data.a.JsonSerializer
import com.netflix.nfgsdk.internal.graphql.data.a.UPIHandleModerationError
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityStatus

/**
 * A request to set a user-chosen (gamer) handle.
 *
 * @property userAgent The implementation for talking to Netflix
 * @property handle The handle to set.
 *
 * The caller must invoke the `suspend` [setHandle]
 * function to get the result.
 */
internal class SetHandleRequest(
  private val userAgent: UserAgent,
  private val handle: String,
) {

  companion object

  /**
   * The [status] of a call to the server to set a handle.
   *
   * [status] can be one of
   *   * [PlayerIdentityStatus.Ok] when the handle was set,
   *   * [PlayerIdentityStatus.ModerationError], [PlayerIdentityStatus.UnavailableError] or
   *     [PlayerIdentityStatus.ValidationError] when the handle was rejected, or
   *   * one of a variety of error conditions.
   *
   * @property handle The handle returned when it was set.
   * @property alert An [AlertFields] returned with a rejected handle, if any.
   */
  data class Result(internal val status: PlayerIdentityStatus, val handle: UpiSetHandleMutation.Handle?, val alert: AlertFields?)

  /**
   * Sets the given handle and returns a [Result].
   */
  suspend fun setHandle(): Result {
    /**
     * The mutation is sent before the try so the catch can read response.errors. Errors in the
     * response surface as ApolloException from the next step.
     */
    val response = userAgent.graphQlRepository.mutate(UpiSetHandleMutation(handle))

    return try {
      val data = response.dataAssertNoErrors.upiSetHandle
      val typename = data?.__typename
      // The outcome is told apart by type name. Only the Ok branch carries the returned handle.
      // The three rejection branches carry only an alert, which may be null.
      when (typename) {
        InputKind.type.name -> {
          val resourceType = data?.onUPISetHandleSuccess?.handle

          Result(PlayerIdentityStatus.Ok, resourceType, null)
        }
        UPIHandleModerationError.type.name -> {
          val alert = data?.onUPIHandleModerationError?.alert?.alertFields

          Result(PlayerIdentityStatus.ModerationError, null, alert)
        }
        Data.type.name -> {
          val alert = data?.onUPIHandleUnavailableError?.alert?.alertFields
          Result(PlayerIdentityStatus.UnavailableError, null, alert)
        }
        JsonSerializer.type.name -> {
          val alert = data?.onUPIHandleValidationError?.alert?.alertFields

          Result(PlayerIdentityStatus.ValidationError, null, alert)
        }
        else -> {
          // An unmatched type name is logged and returned as Unknown, not thrown, with neither
          // handle nor alert.
          Result(PlayerIdentityStatus.Unknown, null, null).also {
            "Unknown typename: $typename".e()
          }
        }
      }
    } catch (e: ApolloException) {
      "ApolloException ${e.localizedMessage}".e()

      // The first error's errorType "INTERNAL" gives ServerInternalError. Anything else, or an
      // empty error list, gives NetworkError. Handle and alert are then both null.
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

      Result(error, null, null)
    }
  }
}

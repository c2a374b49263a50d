/*
 * Sends one public-users GraphQL query for a de-duplicated list of ids and turns the reply into a
 * GetPlayerIdentitiesResult. The query is built once, when the object is constructed;
 * getPlayerIdentities sends it and sorts each returned entry by its typename into a per-id result
 * in a map. If reading the response data throws an ApolloException, the status and description
 * come from the first GraphQL error instead.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.PlayerIdentity
import com.netflix.android.api.player.PlayerIdentityStatus
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery
import com.netflix.nfgsdk.internal.graphql.data.a.NGPPublicUser
import com.netflix.nfgsdk.internal.graphql.data.a.NGPPublicUserLookupError
import com.netflix.nfgsdk.internal.graphql.data.a.NGPPublicUserNotFoundError
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityImpl

/**
 * A request to get one or more PlayerIdentites.
 *
 * The caller must invoke the `suspend` [getPlayerIdentities]
 * function to get the result.
 */
internal class NetworkError(
  private val userAgent: UserAgent,
  ids: List<String>,
) {

  /**
   * Passing ["a", "b", "a"] sends a query for ["a", "b"].
   */
  companion object

  /**
   * The query which will be sent to the server, built from the de-duplicated ids.
   */
  private val query = NgpPublicUsersQuery(ids.distinct())

  /**
   * Get 1+ PlayerIdentities or fail...
   *
   * If the query is successful then
   * [NetflixPlayerIdentity.GetPlayerIdentitiesResult.identities]
   * holds a result for each returned ID, with [PlayerIdentityStatus.OK],
   * [PlayerIdentityStatus.NOT_FOUND] or [PlayerIdentityStatus.UNAVAILABLE].
   */
  suspend fun getPlayerIdentities(): NetflixPlayerIdentity.GetPlayerIdentitiesResult {
    // The query is sent outside the try, so the catch below only handles exceptions thrown while
    // reading the data.
    val response = userAgent.graphQlRepository.query(query)

    return try {
      val data = response.dataAssertNoErrors.ngpPublicUsers

      when {
        // A successful read with a null list gives ERROR_UNKNOWN and no identities map.
        data == null -> NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
          status = RequestStatus.ERROR_UNKNOWN
          description = "Empty response from server"
        }
        else -> {
          val playerIdentities: MutableMap<String, NetflixPlayerIdentity.PlayerIdentityResult> =
            mutableMapOf()

          // The map is keyed by id, so if two entries share an id, the later one replaces the
          // earlier.
          data.forEach {
            when (it.__typename) {
              NGPPublicUser.type.name -> {
                // This assumes that when the typename matches, the matching fragment is non-null.
                val valuesListItem = it.onNGPPublicUser!!

                // A user with no full handle is still reported, but as UNAVAILABLE and without an
                // identity.
                when (val handle = valuesListItem.publicIdentity?.handle?.fullHandle) {
                  null -> {
                    playerIdentities[valuesListItem.id] =
                      NetflixPlayerIdentity.PlayerIdentityResult().apply {
                        status = PlayerIdentityStatus.UNAVAILABLE
                      }
                  }
                  else -> {
                    val identity = PlayerIdentityImpl(valuesListItem.id, handle)

                    playerIdentities[valuesListItem.id] =
                      NetflixPlayerIdentity.PlayerIdentityResult().apply {
                        playerIdentity = identity as PlayerIdentity
                        status = PlayerIdentityStatus.OK
                      }
                  }
                }
              }
              NGPPublicUserNotFoundError.type.name -> {
                val valuesListItem = it.onNGPPublicUserNotFoundError!!

                // Error entries are keyed by userId rather than id.
                playerIdentities[valuesListItem.userId] =
                  NetflixPlayerIdentity.PlayerIdentityResult().apply {
                    status = PlayerIdentityStatus.NOT_FOUND
                  }
              }
              NGPPublicUserLookupError.type.name -> {
                val valuesListItem = it.onNGPPublicUserLookupError!!

                playerIdentities[valuesListItem.userId] =
                  NetflixPlayerIdentity.PlayerIdentityResult().apply {
                    status = PlayerIdentityStatus.UNAVAILABLE
                  }
              }
              else -> {
                // Entries of other types are skipped.
              }
            }
          }

          // The map holds only ids the server returned with a known typename, so a requested id
          // may have no entry.
          NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
            status = RequestStatus.OK
            identities = playerIdentities
          }
        }
      }
    } catch (e: ApolloException) {
      // These defaults are kept when the response has no GraphQL errors, giving ERROR_NETWORK and
      // the exception's message.
      var status: RequestStatus = RequestStatus.ERROR_NETWORK
      var description = e.localizedMessage

      if (!response.errors.isNullOrEmpty()) {
        // Only the first error's "reason" extension is checked, and only INPUT_EXCEEDED_SIZE_LIMIT
        // maps to a status other than ERROR_NETWORK.
        status = when (response.errors!![0].extensions?.get("reason")) {
          "INPUT_EXCEEDED_SIZE_LIMIT"-> {
            RequestStatus.ERROR_LIMIT_EXCEEDED
          }
          else -> {
            RequestStatus.ERROR_NETWORK
          }
        }
        // When server errors exist, the first error's message replaces the exception text.
        description = response.errors!![0].message
      }

      NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
        this.status = status
        this.description = description
      }
    }
  }
}

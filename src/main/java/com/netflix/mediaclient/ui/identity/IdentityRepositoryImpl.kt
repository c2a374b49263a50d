/*
 * Wraps the user agent's callback-based readiness so that callers can check or set a player handle
 * and read the profile list. Each method registers an agent-ready listener with
 * NetflixPlatformProvider and answers from either onReady or onFailed. The two suspend methods
 * turn that registration into a suspended call with suspendCoroutine and run the network request
 * on a new IO coroutine. They resume the caller exactly once, with either the response or a
 * fallback result. getProfilesList answers through a callback instead, and it is the only writer
 * of currentProfile, the one piece of state kept between calls.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityStatus

internal class IdentityRepositoryImpl : IdentityRepository {

    companion object {
        const val TAG = "IdentityRepositoryImpl"
    }

    /**
     * Set only in getProfilesList's onReady, and used there as the current profile when the agent
     * has no profile list.
     */
    private var currentProfile: UserProfile? = null

    // A fresh handler is created for every request coroutine.
    private val exceptionHandler: CoroutineExceptionHandler
        get() = CoroutineExceptionHandler { _, _ -> }

    /**
     * The fallback statuses differ by cause: Unknown means the agent never became ready, and
     * NetworkError means the request itself threw.
     */
    override suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result =
        suspendCoroutine { cont ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {
                    override fun onFailed() {
                        ErrorUtils.logError(
                            TAG,
                            "checkHandleAvailability registerAgentReadyListener failed"
                        )
                        // Resuming here matters because suspendCoroutine is otherwise never
                        // completed, which would leave the caller suspended forever.
                        cont.resume(
                            CheckHandleAvailabilityRequest.Result(
                                PlayerIdentityStatus.Unknown,
                                null
                            )
                        )
                    }

                    override fun onReady(agent: UserAgent) {
                        val request = CheckHandleAvailabilityRequest(agent, handle)

                        // The scope is created per call and is not a child of the caller's scope,
                        // so the request runs independently of the suspended caller.
                        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                            try {
                                val response = request.checkHandleAvailability()
                                ErrorUtils.logDebug(TAG, "CheckHandleAvailabilityRequest $handle Response $response")
                                // The continuation must be resumed only once. Both the try path
                                // and the catch path each resume a single time.
                                cont.resume(response)
                            } catch (e: Exception) {
                                // A request that fails outright, as with no network, still
                                // answers the caller.
                                cont.resume(CheckHandleAvailabilityRequest.Result(PlayerIdentityStatus.NetworkError, null))
                            }
                        }
                    }
                }
            )
        }

    /**
     * Uses the callback instead of suspending. It reports NGP_PLATFORM_NOT_CREATED when the agent
     * fails and OK whenever it is ready.
     */
    override fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onFailed() {
                    ErrorUtils.logError(
                        TAG,
                        "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    // On failure the caller gets an empty list and a null current profile, so it
                    // never receives null for the list.
                    onResponse(StatusCodes.NGP_PLATFORM_NOT_CREATED, emptyList(), null)
                }

                override fun onReady(agent: UserAgent) {
                    val list = agent.allProfiles?.toList()
                    currentProfile = agent.currentProfile
                    // let returns the non-null Unit from onResponse, so the elvis branch runs only
                    // when allProfiles was null. That branch sends OK, an empty list and the
                    // profile just stored.
                    list?.let {
                        onResponse(
                            StatusCodes.OK,
                            it,
                            agent.currentProfile
                        )
                    } ?: onResponse(StatusCodes.OK, emptyList(), currentProfile)
                }
            }
        )
    }



    /**
     * Follows the same pattern as checkHandleAvailability. Its Result carries one extra field,
     * which stays null in both fallbacks.
     */
    override suspend fun setHandle(handle: String): SetHandleRequest.Result =
        suspendCoroutine { cont ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {
                    override fun onFailed() {
                        ErrorUtils.logError(
                            TAG,
                            "checkHandleAvailability registerAgentReadyListener failed"
                        )
                        cont.resume(
                            SetHandleRequest.Result(
                                PlayerIdentityStatus.Unknown,
                                null,
                                null
                            )
                        )
                    }

                    override fun onReady(agent: UserAgent) {
                        val request = SetHandleRequest(agent, handle)

                        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                            try {
                                val response = request.setHandle()
                                ErrorUtils.logDebug(TAG, "CheckHandleAvailabilityRequest $handle Response $response")
                                // Runs after any returned response, whatever its status, and
                                // before the caller resumes. It does not run when the request
                                // throws.
                                agent.refreshProfiles(null)
                                cont.resume(response)
                            } catch (e: Exception) {
                                // A thrown request resolves to NetworkError with both data fields
                                // null, so the caller receives a result in place of an exception.
                                cont.resume(SetHandleRequest.Result(PlayerIdentityStatus.NetworkError, null, null))
                            }
                        }
                    }
                }
            )
        }
}

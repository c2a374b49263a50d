/*
 * Implements the CloudSave API. Each public call first checks that the platform user agent is
 * ready and a profile is selected. It then launches a coroutine on a shared IO scope and hands the
 * work to a per-call operation object, along with the profile GUID captured at call time. Failures
 * found before launch, and exceptions thrown inside the coroutine, are logged and answered through
 * matching fail helpers that post the result to the callback on the main thread. The user agent
 * arrives later through a platform callback, which also opens the local repository and ties the
 * scope's lifetime to login and logout.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSave.DeleteSlotCallback
import com.netflix.android.api.cloudsave.CloudSave.DeleteSlotResult
import com.netflix.android.api.cloudsave.CloudSave.GetSlotIdsCallback
import com.netflix.android.api.cloudsave.CloudSave.GetSlotIdsResult
import com.netflix.android.api.cloudsave.CloudSave.ReadSlotCallback
import com.netflix.android.api.cloudsave.CloudSave.ReadSlotResult
import com.netflix.android.api.cloudsave.CloudSave.ResolveConflictCallback
import com.netflix.android.api.cloudsave.CloudSave.ResolveConflictResult
import com.netflix.android.api.cloudsave.CloudSave.SaveSlotCallback
import com.netflix.android.api.cloudsave.CloudSave.SaveSlotResult
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.cloudsave.d.ClLogger
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.e.AuthFailureError
import com.netflix.nfgsdk.internal.cloudsave.e.ConflictResolver
import com.netflix.nfgsdk.internal.cloudsave.e.GetIdsOperation
import com.netflix.nfgsdk.internal.cloudsave.e.NetworkError
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Takes the logger used for request and response events, and the SDK object that supplies the app
 * context, the platform callback hook and handled-exception reporting.
 */
class CloudSaveImpl(private val cloudSaveCl: ClLogger, private val netflixSdk: SdkImpl) :
    CloudSave {
    /**
     * Created at construction, but only opened once the user agent is ready, and cleared on
     * logout.
     */
    val db: CloudSaveRepository
    /**
     * SupervisorJob keeps one failed operation from cancelling the others. The field is var
     * because logout cancels the scope and login replaces it, since a cancelled scope would cancel
     * every later launch at once.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Stays null until onUserAgentReady runs, and checkStatus uses that to report
     * ERROR_PLATFORM_NOT_INITIALIZED. Nothing here sets it back to null, so the later !! uses hold
     * once a check has passed.
     */
    var userAgent: UserAgent? = null

    init {
        db = CloudSaveRepository(netflixSdk.appContext.context)
        netflixSdk.platform.setCallback(object : PlatformCallback {
            override fun onUserAgentReady(agent: UserAgent) {
                userAgent = agent
                // Because the repository is opened here, operations can only reach it after
                // checkStatus sees a non-null userAgent.
                db.openDatabase()
                ErrorUtils.logDebug(TAG, "onInitialized")

                userAgent!!.addListener(object : UserStatusListener {
                    override fun onProfileChange(success: Boolean) {
                        // no-op
                    }

                    override fun onLogin() {
                        // Replaces the scope cancelled at logout so that new calls can run again.
                        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                    }

                    override fun onLogout(logins: UserAgent.LogoutReason) {
                        // The distinct message lets logFailure tell this deliberate cancellation
                        // apart from real failures.
                        scope.cancel(CancellationException(CANCEL_SIGN_OUT))
                        // Cleanup runs in a new scope because the one just cancelled would cancel
                        // this launch immediately.
                        CoroutineScope(Dispatchers.IO).launch {
                            db.clearAll()
                        }
                    }
                })
            }

            override fun onStatusChanged(status: Status) {
                // Any status change the platform reports here is only logged as an initialization
                // failure, and userAgent is left as it was.
                ErrorUtils.logError(TAG, "onInitializationFailed $status")
            }
        })
    }

    private fun logFailure(msg: String, e: Throwable) {
        // Only a CancellationException carrying exactly the sign-out message is suppressed. Any
        // other exception, including other cancellations, is reported wrapped in a
        // CloudSaveException.
        if (e !is CancellationException || e.message != CANCEL_SIGN_OUT) {
            netflixSdk.logHandledException(CloudSaveException(msg, e))
        }
    }

    private fun checkStatus(): CloudSaveStatus {
        return when {
            // The null test must come before the profile test, because the profile test
            // dereferences userAgent.
            userAgent == null -> CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED
            userAgent!!.currentProfileGuid == null -> CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED
            else -> CloudSaveStatus.OK
        }
    }

    // Reports a profile switch if the current profile differs from the one the call started with.
    private fun profileStatus(
        guid: String,
        status: CloudSaveStatus
    ): CloudSaveStatus {
        // Example: a call started under profile A fails after the user switched to B, so
        // ERROR_UNKNOWN becomes ERROR_INTERRUPTED_BY_PROFILE_SWITCH; if the current profile is
        // still A, it stays ERROR_UNKNOWN.
        return if (guid != userAgent!!.currentProfileGuid) {
            CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
        } else {
            status
        }
    }

    private fun failDeleteSlot(callback: DeleteSlotCallback, slotId: String, status: CloudSaveStatus) {
        // The fail helpers log the response on the calling thread, then post the callback through
        // a fresh MainScope, so the callback runs on the main thread even when the failure comes
        // from the IO exception handler.
        cloudSaveCl.logClWriteResponse(CloudSaveWriteType.deleteSlot, slotId, status.name)
        MainScope().launch {
            val result = DeleteSlotResult()
            result.status = status
            callback.onResult(result)
        }
    }

    private fun failReadSlot(callback: ReadSlotCallback, slotId: String, status: CloudSaveStatus) {
        cloudSaveCl.logClReadResponse(CloudSaveReadType.readId, slotId, status.name)
        MainScope().launch {
            val result = ReadSlotResult()
            result.status = status
            // A failed read still carries a non-null slotInfo wrapper built with null, so callers
            // can read the field without a null check.
            result.slotInfo = ExtendedSlotInfo(null)
            callback.onResult(result)
        }
    }

    private fun failSaveSlot(callback: SaveSlotCallback, slotId: String, status: CloudSaveStatus) {
        cloudSaveCl.logClWriteResponse(CloudSaveWriteType.saveSlot, slotId, status.name)
        MainScope().launch {
            val result = SaveSlotResult()
            result.status = status
            callback.onResult(result)
        }
    }

    /**
     * Every call site in this class passes an empty list, both for the early status failure and
     * for the exception path.
     */
    private fun replyGetSlotIds(callback: GetSlotIdsCallback, status: CloudSaveStatus, slotIds: List<String>) {
        cloudSaveCl.logClReadResponse(CloudSaveReadType.getIds, null, status.name)
        MainScope().launch {
            val result = GetSlotIdsResult()
            result.status = status
            result.slotIds = slotIds
            callback.onResult(result)
        }
    }

    private fun failResolveConflict(
        callback: ResolveConflictCallback, resolution: CloudSaveResolution, slotId: String,
        status: CloudSaveStatus
    ) {
        cloudSaveCl.logClResolveResponse(resolution, slotId, status.name)
        MainScope().launch {
            val result = ResolveConflictResult()
            result.status = status
            callback.onResult(result)
        }
    }

    /**
     * Each public operation follows the same steps: check status, capture the profile GUID, build
     * a handler that reports failure against that GUID, then launch the operation object.
     */
    override fun deleteSlot(slotId: String, callback: DeleteSlotCallback) {
        val status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            failDeleteSlot(callback, slotId, status)
            return
        }

        // checkStatus returned OK, so userAgent and its profile GUID were non-null at this moment.
        // Capturing the GUID now pins the operation to this profile.
        val profileGuid = userAgent!!.currentProfileGuid!!
        // Runs if the launched coroutine throws, so the caller still gets a result with a failure
        // status instead of no reply.
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                logFailure("deleteSlot(\"$slotId\") threw an exception", exception)
                failDeleteSlot(
                    callback, slotId,
                    profileStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                )
            }
        scope.launch(exceptionHandler) {
            cloudSaveCl.logClWriteRequest(CloudSaveWriteType.deleteSlot, slotId)
            // This class answers the callback only on the early-return and exception paths.
            // Otherwise the callback is handed to the object built here.
            NetworkError(
                profileGuid,
                callback,
                slotId,
                userAgent!!,
                netflixSdk,
                db,
                cloudSaveCl
            ).valueOf()
        }
    }

    override fun getSlotIds(callback: GetSlotIdsCallback) {
        val status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            // Before the platform is ready no IDs can be looked up, so the early reply carries an
            // empty list.
            replyGetSlotIds(callback, status, emptyList())
            return
        }

        val profileGuid = userAgent!!.currentProfileGuid!!
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                logFailure("getSlotIds() threw an exception", exception)
                replyGetSlotIds(
                    callback, profileStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN),
                    emptyList()
                )
            }
        scope.launch(exceptionHandler) {
            cloudSaveCl.logClReadRequest(CloudSaveReadType.getIds)
            // Unlike the other operations, this one receives no slot ID, and its request log has
            // no slot either.
            GetIdsOperation(
                profileGuid,
                callback,
                userAgent!!,
                netflixSdk,
                db,
                cloudSaveCl
            ).execute()
        }
    }

    override fun readSlot(slotId: String, callback: ReadSlotCallback) {
        val status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            failReadSlot(callback, slotId, status)
            return
        }

        val profileGuid = userAgent!!.currentProfileGuid!!
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                logFailure("readSlot(\"$slotId\") threw an exception", exception)
                failReadSlot(
                    callback, slotId,
                    profileStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                )
            }
        // The launch is skipped in effect if the scope was cancelled by a logout that has not yet
        // been followed by a login.
        scope.launch(exceptionHandler) {
            cloudSaveCl.logClReadRequest(CloudSaveReadType.readId, slotId)
            AuthFailureError(
                profileGuid,
                callback,
                slotId,
                userAgent!!,
                netflixSdk,
                db,
                cloudSaveCl
            ).handleFailure()
        }
    }

    /**
     * The chosen resolution goes to the request log, the ConflictResolver and the failure reply,
     * so each records which choice was attempted.
     */
    override fun resolveConflict(slotId: String, resolution: CloudSaveResolution, callback: ResolveConflictCallback) {
        val status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            failResolveConflict(callback, resolution, slotId, status)
            return
        }

        val profileGuid = userAgent!!.currentProfileGuid!!
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                logFailure("resolveConflict(\"$slotId\") threw an exception", exception)
                failResolveConflict(
                    callback, resolution, slotId,
                    profileStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                )
            }
        scope.launch(exceptionHandler) {
            cloudSaveCl.logClResolveRequest(resolution, slotId)
            ConflictResolver(
                profileGuid,
                slotId,
                userAgent!!,
                netflixSdk,
                db,
                resolution,
                callback,
                cloudSaveCl
            ).launchResolve()
        }
    }

    override fun saveSlot(slotId: String, slotInfo: SlotInfo, callback: SaveSlotCallback) {
        val status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            failSaveSlot(callback, slotId, status)
            return
        }

        val profileGuid = userAgent!!.currentProfileGuid!!
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                logFailure("saveSlot(\"$slotId\") threw an exception", exception)
                failSaveSlot(
                    callback, slotId,
                    profileStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                )
            }
        scope.launch(exceptionHandler) {
            // The request log includes the slot's data bytes, not just its ID.
            cloudSaveCl.logClWriteRequest(CloudSaveWriteType.saveSlot, slotId, slotInfo.dataBytes)
            NoConnectionError(
                profileGuid,
                slotId,
                userAgent!!,
                netflixSdk,
                db,
                slotInfo,
                callback,
                cloudSaveCl
            ).saveInBackground()
        }
    }

    companion object {
        /**
         * Must match the message given to scope.cancel in onLogout exactly, or logFailure will
         * report sign-out cancellations as failures.
         */
        private const val CANCEL_SIGN_OUT = "user signed out"
        private const val TAG = "nf_cloudsave"
    }
}

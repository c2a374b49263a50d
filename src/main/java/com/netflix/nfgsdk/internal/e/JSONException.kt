/*
 * Connects the messaging callbacks to push-token registration, deep-link logging and event
 * tracking. A pushed token is passed to logDx under the key nf_push_token and is registered at
 * once only when the platform is ready. Otherwise the platform callback set in init, and later
 * each successful profile change, reads that key back and calls registerToken. Registration needs
 * a logged-in user and an MslAgent, and then either registers or revokes the token depending on
 * whether notifications are enabled. Messaging events go straight to a PushEventQueue that shares
 * the same platform.
 */
package com.netflix.nfgsdk.internal.e

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.msl.MslAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.util.EventSender
import com.netflix.mediaclient.util.logDx
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.SdkImpl

class JSONException(netflixSdk: SdkImpl) : NetflixMessaging {
    private val tag: String
    private val gameAppContext: GameAppContext
    private val platform: NetflixPlatform
    private val platformListener: PlatformCallback
    private val context: Context
    private val eventQueue: PushEventQueue
    private val netflixSdk: SdkImpl
    /**
     * Only a successful profile change acts. Login, logout and failed changes are ignored, so the
     * stored token is submitted again after each successful switch.
     */
    private class ProfileListener(private val registrar: JSONException) :
        UserStatusListener {
        override fun onLogin() {}
        override fun onLogout(logoutReason: UserAgent.LogoutReason?) {}

        override fun onProfileChange(success: Boolean) {
            if (success) {
                ErrorUtils.logDebug(registrar.tag, "UserStatusListener onProfileChange")
                restoreStoredToken(registrar)
            }
        }
    }

    companion object {
        private fun registerProfileListener(
            e: JSONException, userAgent: UserAgent?
        ) {
            val listener = ProfileListener(e)
            userAgent?.addListener(listener)
        }

        /**
         * Reads nf_push_token, the key onPushToken writes through logDx, with a null default and
         * does nothing when no value comes back.
         */
        private fun restoreStoredToken(e: JSONException) {
            val token: String? = logDx.values(e.context, "nf_push_token", null)
            token?.let {
                e.registerToken(token)
            }
        }
    }

    init {
        this.netflixSdk = netflixSdk
        tag = "nf_push"

        platform = netflixSdk.platform
        gameAppContext = netflixSdk.appContext
        context = gameAppContext.context
        // The queue gets the same platform, so its readiness checks and initialize calls act on
        // the platform this class watches.
        eventQueue = PushEventQueue(platform)

        // When the onUserAgentReady callback fires, a profile listener is added and the stored token
        // is registered. This covers tokens that arrived while platform.isReady was false,
        // since onPushToken did not register those.
        platformListener = object : PlatformCallback {
                override fun onStatusChanged(status: Status) {
                }
                override fun onUserAgentReady(userAgent: UserAgent) {
                    ErrorUtils.logInfo(tag, "NetflixPlatformListener " +
                        "onInitialized")
                    registerProfileListener(this@JSONException, userAgent)
                    restoreStoredToken(this@JSONException)
                }
            }
        // Set last, after context and tag are assigned, because the callback reads both through
        // this instance.
        netflixSdk.platform.setCallback(platformListener)
    }

    override fun onDeeplinkReceived(deepLinkURL: String, processedByGame: Boolean) {
        // Blank URLs are left out of the context.
        if (!EventSender.isBlank(deepLinkURL)) {
            val urlBuilder = StringBuilder(deepLinkURL)
            if (deepLinkURL.contains("?")) {
                urlBuilder.append("&")
            } else {
                urlBuilder.append("?")
            }
            urlBuilder.append("processedByGame=").append(processedByGame)

            Logger.addContext(DeepLinkInput(urlBuilder.toString(), 1.0))
        }
    }

    /**
     * Submits the revoke request through MslAgent.handleError. Its callbacks only log the outcome,
     * so a failure is not retried here.
     */
    private fun revokePushToken(token: String, msl: MslAgent) {
        msl.handleError(com.netflix.mediaclient.service.msg.JSONException(token, context,
                object : com.netflix.mediaclient.service.msg.JSONException.values {
                    override fun valueOf(res: Status) {
                        ErrorUtils.logWarning(tag, "onRevokePushConsentFailure %s", res)
                    }

                    override fun values() {
                        ErrorUtils.logInfo(tag, "onRevokePushConsentSuccessful")
                    }
                })
        )
    }

    /**
     * Follows the same pattern as revokePushToken but for registration; success and failure are
     * only logged.
     */
    private fun registerPushDeviceToken(token: String, msl: MslAgent) {
        msl.handleError(com.netflix.mediaclient.service.msg.NetworkError(token, context,
                object : com.netflix.mediaclient.service.msg.NetworkError.valueOf {
                    override fun valueOf() {
                        ErrorUtils.logInfo(tag, "onRegisterPushDeviceTokenSuccessful")
                    }

                    override fun NetworkError(res: Status) {
                        ErrorUtils.logWarning(tag, "onRegisterPushDeviceTokenFailure %s", res)
                    }
                })
        )
    }

    private fun syncPushToken(token: String, msl: MslAgent) {
        val notificationsManager = NotificationManagerCompat.from(context)
        val notificationsEnabled = notificationsManager?.areNotificationsEnabled()
        "notificationsEnabled=$notificationsEnabled"

        // A null result and false both lead to revocation, so only an explicit true registers the
        // token.
        if (notificationsEnabled == true) {
            registerPushDeviceToken(token, msl)
        } else {
            revokePushToken(token, msl)
        }
    }

    /**
     * Returns quietly when the UserAgent or MslAgent is missing or no user is logged in. The token
     * is then sent only when a later ready callback or profile change calls this again.
     */
    private fun registerToken(token: String) {
        val user = platform.serviceProvider.getAgent(UserAgent::class.java) ?: return
        if (user.isUserLoggedIn) {
            val msl = platform.serviceProvider.getAgent(
                MslAgent::class.java) ?: return
            syncPushToken(token, msl)
        }
    }

    override fun onPushToken(pushDeviceToken: String) {
        "onPushToken pushDeviceToken = $pushDeviceToken"
        logDx.AuthFailureError(context, "nf_push_token", pushDeviceToken)
        // The logDx call comes before this check, so when the platform is not ready,
        // restoreStoredToken can pick the token up later under the same key.
        if (platform.isReady) {
            registerToken(pushDeviceToken)
        }
    }

    override fun onMessagingEvent(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        eventQueue.handleEvent(eventType, jsonData)
    }
}

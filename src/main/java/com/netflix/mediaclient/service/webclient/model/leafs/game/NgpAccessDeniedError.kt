/*
 * Wraps a server action string and optional localized strings into a NetflixStatus, built once by
 * Request.fromLimitAction using the Android context taken from gameAppContext.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.nfgsdk.internal.PlatformClientContext

class NgpAccessDeniedError(
    gameAppContext: PlatformClientContext,
    serverAction: String,
    localizedStrings: LocalizedStrings?
) {
    /**
     * This is computed in the initializer and the constructor parameters are not stored, so only
     * the status stays reachable afterwards.
     */
    val errorStatus: NetflixStatus =
        com.netflix.mediaclient.service.user.a.Request.fromLimitAction(
            gameAppContext.getContext(),
            serverAction,
            localizedStrings
        )

    override fun toString(): String {
        return "NGPAccessDeniedError{" +
                "errorStatus=" + errorStatus +
                '}'
    }
}
